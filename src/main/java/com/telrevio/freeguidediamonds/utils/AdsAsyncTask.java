/*
 * Shows a spinner dialog that cannot be dismissed while a background thread waits up to timeOut
 * seconds for the interstitial chosen by Config.ModeAdsInterstitial to report loaded. onPreExecute
 * builds and shows the dialog on the UI thread. doInBackground polls the matching ad wrapper once
 * per second. onPostExecute dismisses the dialog and calls the Callback. The network name from
 * polling is returned, but onPostExecute passes true no matter what, so the caller goes on whether
 * an ad loaded or the wait timed out.
 */
package com.telrevio.freeguidediamonds.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telrevio.freeguidediamonds.Ads.AdColonyAd;
import com.telrevio.freeguidediamonds.Ads.AdmobAd;
import com.telrevio.freeguidediamonds.Ads.FacebookAd;
import com.telrevio.freeguidediamonds.Ads.MopubAd;
import com.telrevio.freeguidediamonds.Ads.UnityAd;
import com.telrevio.freeguidediamonds.Config;

public class AdsAsyncTask extends AsyncTask<String, Integer, String> {
    Callback cb;
    ProgressDialog dialog;
    private Activity activity;
    /**
     * This is the maximum number of one-second polls. With zero or a negative value the loop is
     * skipped and "0" is returned at once.
     */
    private int timeOut;
    /**
     * Only the wrapper that matches the configured mode is ever dereferenced, so the others may be
     * null.
     */
    private AdmobAd admobAd;
    private MopubAd mopubAd;
    private FacebookAd facebookAd;
    private UnityAd unityAd;
    private AdColonyAd adColonyAd;

    public AdsAsyncTask(Activity activity, int timeOut,
                        AdmobAd admobAd, MopubAd mopubAd, FacebookAd facebookAd,
                        UnityAd unityAd, AdColonyAd adColonyAd,
                        Callback cb) {
        this.activity = activity;
        this.timeOut = timeOut;

        this.admobAd = admobAd;
        this.mopubAd = mopubAd;
        this.facebookAd = facebookAd;
        this.unityAd = unityAd;
        this.adColonyAd = adColonyAd;
        this.cb = cb;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built here because onPreExecute runs on the UI thread, and the dialog needs the Activity
        // as its context.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading...");// set title
        dialog.setMessage("Loading. Please wait...");// set msg
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);// cancel disable on touch outside
        dialog.setCancelable(false);// cancel disable on back press
        dialog.show();// show dialog
    }

    @Override
    protected String doInBackground(String... values) {
        // ad network interstitial
        String mode = Config.ModeAdsInterstitial;
        int i = 0;

        // poll once per second until the selected network's interstitial is loaded or time runs out
        while (i < timeOut) {
            // Mode "0" returns on the first pass without sleeping.
            if (mode.equals("0")) {
                return "0";
            }
            // If the mode matches none of these names, nothing returns early and the loop sleeps
            // the full timeOut; timeOut 5 keeps the dialog up about five seconds.
            if (mode.equals("admob")) {
                if (admobAd.is_interstitial_ad_loaded()) {
                    return "admob";
                }
            }
            if (mode.equals("mopub")) {
                if (mopubAd.is_interstitial_ad_loaded()) {
                    return "mopub";
                }
            }
            if (mode.equals("facebook")) {
                if (facebookAd.is_interstitial_ad_loaded()) {
                    return "facebook";
                }
            }
            if (mode.equals("unity")) {
                if (unityAd.is_interstitial_ad_loaded()) {
                    return "unity";
                }
            }
            if (mode.equals("adcolony")) {
                if (adColonyAd.is_interstitial_ad_loaded()) {
                    return "adcolony";
                }
            }

            // An interrupted sleep is only logged and the count still advances, so an interrupt
            // shortens one wait but does not end the loop.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }

        // Reached only after timeOut polls without a loaded ad.
        return "0";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String results) {
        super.onPostExecute(results);
        // onPostExecute runs on the UI thread, so the callback can touch views directly.
        dialog.dismiss();
        cb.processData(true);
    }

    public interface Callback {
        void processData(Boolean results);
    }
}
