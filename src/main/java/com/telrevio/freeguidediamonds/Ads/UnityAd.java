/*
 * Manages Unity Ads interstitial and rewarded video placements for one activity. Each create
 * method registers an IUnityAdsListener that reacts only to its own placement id. A request method
 * then registers it again, initializes the SDK with the game id and test mode off, and loads the
 * placement. Listener callbacks keep the loaded flags current and request a new ad after each
 * finish. On SDK errors they switch Config's matching mode to its on-fail value. The show methods
 * show a placement only when the SDK reports it ready.
 */
package com.telrevio.freeguidediamonds.Ads;

import android.app.Activity;
import android.util.Log;

import com.telrevio.freeguidediamonds.Config;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

public class UnityAd {

    /**
     * Static, so every UnityAd instance initializes and shows with the activity passed to the
     * latest constructor.
     */
    private static Activity activity = null;
    private JSONObject _config = null;
    /**
     * Passed to every initialize call, so test mode is off.
     */
    private final Boolean testMode = false;
    private boolean adInterstitialAdLoaded = false;
    private boolean adRewardedVideoAdLoaded = false;
    private boolean adInterstitialAdFailedToLoad = false;
    private IUnityAdsListener listenerInterstitialAd ;
    private IUnityAdsListener listenerRewardedVideoAd;

public static interface CallbackInterstitial {
        public void onAdLoaded();
        public void onFailedToLoad();
    }

    public UnityAd ( Activity activity ) {
        UnityAd.activity = activity;
    }

    public void createInterstitial( ){

        // Every listener hears every placement, so only the interstitial placement's events count.
        // After it finishes, the next interstitial is loaded.
        listenerInterstitialAd = new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) { if (placementId.equals(Config.UnityAdInterUnitId)) adInterstitialAdLoaded = true; }
            public void onUnityAdsStart(String placementId) { if (placementId.equals(Config.UnityAdInterUnitId)) adInterstitialAdLoaded = false;}
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (!placementId.equals(Config.UnityAdInterUnitId)) return;
                adInterstitialAdLoaded = false;
                requestNewInterstitial();
            }
            // The error callback carries no placement id, so any SDK error clears this flag and
            // switches the interstitial mode.
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                adInterstitialAdLoaded = false;
                Config.ModeAdsInterstitial = Config.ModeAdsInterstitialOnFail;
            }
        };
        UnityAds.addListener( listenerInterstitialAd );


        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Registration, initialization and load all repeat on each request, both at creation and
        // after every finished interstitial.
        UnityAds.addListener( listenerInterstitialAd );
        UnityAds.initialize( activity , Config.UnityGameID , testMode );
        UnityAds.load( Config.UnityAdInterUnitId  );
    }


    /**
     * cb must be non-null, since the ready, finish and error callbacks call it.
     */
    public void createRewardedVideo( final Callback cb ){

        listenerRewardedVideoAd = new IUnityAdsListener() {

            public void onUnityAdsReady(String placementId) {
                if (!placementId.equals(Config.UnityAdRewardedVideoUnitId)) return;
                adRewardedVideoAdLoaded = true;
                cb.onAdLoaded();
                Log.e("Unity","onUnityAdsReady");
            }
            public void onUnityAdsStart(String placementId) { if (placementId.equals(Config.UnityAdRewardedVideoUnitId)) adRewardedVideoAdLoaded = false;}
            // Only the rewarded placement counts. COMPLETED rewards with true; SKIPPED and ERROR
            // report false. Any other state gives no callback. A new video is then requested for
            // the next show.
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (!placementId.equals(Config.UnityAdRewardedVideoUnitId)) return;
                adRewardedVideoAdLoaded = false;
                if ( finishState.equals( UnityAds.FinishState.COMPLETED ) ) {
                    cb.onRewarded( true );
                } else if ( finishState.equals( UnityAds.FinishState.SKIPPED ) ) {
                    cb.onRewarded( false );
                } else if ( finishState.equals( UnityAds.FinishState.ERROR ) ) {
                    cb.onRewarded( false );
                }
                requestNewRewardedVideo();
            }
            // Like the interstitial handler, this runs for any SDK error. One error can therefore
            // switch both modes and report onAdFailedToLoad here.
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                adRewardedVideoAdLoaded = false;
                Config.ModeAdsRewardedVideo = Config.ModeAdsRewardedVideoOnFail;
                cb.onAdFailedToLoad();
           }
        };
        UnityAds.addListener( listenerRewardedVideoAd );

        requestNewRewardedVideo();
    }

    /**
     * Called at creation and after every finished rewarded video; it registers, initializes and
     * loads again each time.
     */
    private void requestNewRewardedVideo() {
        UnityAds.addListener( listenerRewardedVideoAd );
        UnityAds.initialize(activity , Config.UnityGameID , testMode );
        UnityAds.load( Config.UnityAdRewardedVideoUnitId );
    }

    public interface Callback {
        public void onAdLoaded();
        public void onAdFailedToLoad();
        public void onRewarded(Boolean val);
    }

    /**
     * When the placement is not ready, the call does nothing and no callback follows.
     */
    public void show_interstitial_ad() {
        if (UnityAds.isReady( Config.UnityAdInterUnitId )) {
            UnityAds.show(activity , Config.UnityAdInterUnitId);
        }
    }

    public void show_rewarded_video_ad() {
        if (UnityAds.isReady( Config.UnityAdRewardedVideoUnitId )) {
            UnityAds.show(activity , Config.UnityAdRewardedVideoUnitId);
        }
    }

    /**
     * These flags come from listener events and can differ from UnityAds.isReady, which the show
     * methods check.
     */
    public boolean is_interstitial_ad_loaded() {
        return adInterstitialAdLoaded;
    }

    public boolean is_rewarded_video_loaded() {
        return adRewardedVideoAdLoaded;
    }



}
