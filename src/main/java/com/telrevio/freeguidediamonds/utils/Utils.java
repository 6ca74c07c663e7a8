/*
 * Static helpers that rate or share the app through its store listing and return the privacy
 * policy as HTML.
 */
package com.telrevio.freeguidediamonds.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrevio.freeguidediamonds.R;

/**
 * Store, share and privacy policy helpers used by the activities.
 */
public class Utils {

    /**
     * The app's package name is appended to both prefixes, giving the store app link and the store
     * web page link.
     */
    public static final String STORE_APP = "market://details?id=";
    public static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens this app's page in the store app, or the store's web page when no app takes the
     * market link.
     */
    public static void Rate_App(Activity activity) {
        try {
            // ActivityNotFoundException is thrown when no installed app handles the market scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // The fallback's own ActivityNotFoundException is not caught, so it reaches the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + activity.getPackageName())));
        }
    }

    /**
     * Shares the app's name and its store link as plain text through a chooser.
     */
    public static void share_app(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The shared body is the app name, a newline, and then the web store link, which works
        // even without the store app.
        intent.putExtra(Intent.EXTRA_TEXT, name + "\n" + STORE_WEB + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, name));
    }

    /**
     * Builds one HTML fragment from constant pieces, so every call returns the same text.
     */
    public static String getPrivacyPolicy() {
        return "<h2>Privacy Policy</h2>"
                + "<p>This app shows guide posts and its ad settings, both read from its online database. "
                + "It asks you for no personal information and sends none to us.</p>"
                + "<h3>Ads</h3>"
                + "<p>The app shows ads from AdMob, Facebook Audience Network, MoPub, Unity Ads and AdColony. "
                + "These networks may collect device identifiers, such as the advertising ID, and usage data "
                + "to show and measure ads, under their own privacy policies.</p>"
                + "<h3>Stored on your device</h3>"
                + "<p>Posts you unlock by watching a video are remembered on your device only. "
                + "Clearing the app's data removes them.</p>"
                + "<h3>Changes</h3>"
                + "<p>This policy may be updated in a new version of the app.</p>";
    }
}
