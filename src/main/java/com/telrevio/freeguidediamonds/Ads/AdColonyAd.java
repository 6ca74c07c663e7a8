/*
 * Wraps the AdColony SDK for interstitial and rewarded video ads. Each create method configures
 * the SDK with the app id and that format's zone id, installs a listener and requests the first
 * ad. Filled ads go into a per-format static map keyed by zone id, and a loaded flag tracks
 * readiness; opening an ad requests the next one at once. The show methods post to the UI thread
 * and show an ad only when the map holds one under the configured zone id. An unfilled request
 * switches the matching Config mode to its fallback provider.
 */
package com.telrevio.freeguidediamonds.Ads;

import android.app.Activity;
import android.content.Intent;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.telrevio.freeguidediamonds.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdColonyAd {
    /**
     * Static, so it is shared by every instance. It is created in createInterstitial, which must
     * run before show_interstitial_ad reads it.
     */
    private static Map<String, AdColonyInterstitial> interstitialAds;
    private static Map<String, AdColonyInterstitial> rewardedAds;
    /**
     * Static and overwritten by each constructor call, so every instance uses the latest activity
     * for configure and runOnUiThread.
     */
    private static Activity activity;
    private AdColonyInterstitialListener adColonyInterstitialListener,adColonyRewardListener;
    private JSONObject _config = null;
    /**
     * Set true on fill and false on not-filled, open or expiry; is_interstitial_ad_loaded returns
     * it.
     */
    private boolean adInterstitialAdLoaded=false;
    private boolean adRewardedVideoAdLoaded=false;
    private boolean adInterstitialAdFailedToLoad=false;

    public AdColonyAd(Activity activity) {
        AdColonyAd.activity = activity;

    }


    // Create AdColony interstitial
    public void createInterstitial() {

        // Each call builds a new map, dropping any ads stored by an earlier call.
        interstitialAds= new HashMap();
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        AdColony.configure(activity, appOptions, Config.AdColonyAppId, Config.AdColonyInterUnitId);

        adColonyInterstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adcolonyinterstitial) {
                // Keyed by the returned zone id. show_interstitial_ad finds the ad only when that
                // id equals Config.AdColonyInterUnitId.
                interstitialAds.put(adcolonyinterstitial.getZoneID(),adcolonyinterstitial);
                adInterstitialAdLoaded = true;

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {

                adInterstitialAdLoaded = false;
                // Switches the app-wide interstitial provider to the fallback so callers reading
                // ModeAdsInterstitial pick another network; no new AdColony request is made here.
                Config.ModeAdsInterstitial = Config.ModeAdsInterstitialOnFail;

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                // The ad is no longer reported as loaded, but its map entry stays. As in the
                // rewarded flow, the next one is requested.
                adInterstitialAdLoaded = false;
                requestNewInterstitial();

            }


            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                adInterstitialAdLoaded = false;
            }

        };

        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Always passes the same listener, so every fill lands in interstitialAds and sets the
        // same flag.
        AdColony.requestInterstitial(Config.AdColonyInterUnitId, adColonyInterstitialListener);

    }


    public void createRewardedVideo(final Callback cb) {

        rewardedAds = new HashMap<>();
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        AdColony.configure(activity, appOptions, Config.AdColonyAppId, Config.AdColonyRewardedVideoUnitId);
        // Every reward event reaches cb as onRewarded(true); the reward object itself is not read.
        AdColony.setRewardListener((AdColonyReward reward) -> {

                cb.onRewarded(true);

        });
        adColonyRewardListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adcolonyinterstitial) {
                 rewardedAds.put(adcolonyinterstitial.getZoneID(), adcolonyinterstitial);
                 adRewardedVideoAdLoaded = true;
                 // Fires on every fill, including the refills requested after an ad opens.
                 cb.onAdLoaded();

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {


                adRewardedVideoAdLoaded = false;
                // Unlike the interstitial miss, this path also calls AdColony.disable before
                // switching ModeAdsRewardedVideo to its fallback and notifying cb.
                AdColony.disable();
                Config.ModeAdsRewardedVideo = Config.ModeAdsRewardedVideoOnFail;
                cb.onAdFailedToLoad();

            }

            @Override
            public void onOpened(AdColonyInterstitial adcolonyinterstitial) {
                adRewardedVideoAdLoaded = false;
                requestNewRewardedVideo();


            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                adRewardedVideoAdLoaded = false;

            }
        };

        requestNewRewardedVideo();
    }

    private void requestNewRewardedVideo() {
        AdColony.requestInterstitial(Config.AdColonyRewardedVideoUnitId, adColonyRewardListener);

    }


    public void show_interstitial_ad() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The key is the configured zone id, so an ad stored under any other id is never
                // shown; when nothing matches, nothing happens.
                if (interstitialAds.containsKey(Config.AdColonyInterUnitId)) {
                    interstitialAds.get(Config.AdColonyInterUnitId).show();

                }
            }
        });

    }

    public void show_rewarded_video_ad() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // rewardedAds exists only after createRewardedVideo has run.
                if (rewardedAds.containsKey(Config.AdColonyRewardedVideoUnitId)) {
                    rewardedAds.get(Config.AdColonyRewardedVideoUnitId).show();

                }
            }
        });

    }

    /**
     * Reads only the flag, so it can be false while an opened ad's map entry remains.
     */
    public boolean is_interstitial_ad_loaded () {
        return adInterstitialAdLoaded;
    }

    public boolean is_rewarded_video_loaded () {
        return adRewardedVideoAdLoaded;
    }


    /**
     * These lifecycle hooks are empty, so calling them has no effect.
     */
    protected void onMainPause() {
    }

    protected void onMainResume() {
    }

    protected void onMainDestroy() {
    }

    protected void onMainActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * All three events are called from the listeners set up in createRewardedVideo.
     */
    public interface Callback {

        void onAdLoaded();

        void onAdFailedToLoad();

        void onRewarded(Boolean rewarded);

    }

    public interface CallbackInterstitial {

        void onAdLoaded();

        void onFailedToLoad();

    }


}
