/*
 * Manages a Facebook Audience Network banner and interstitial for one activity. createBanner wraps
 * a new AdView in a layout pinned to the bottom of the activity's content and starts its load
 * while hidden. show_banner_ad later shows or hides it on the UI thread. createInterstitial
 * installs a listener that keeps adInterstitialAdLoaded current and reloads after each dismissal,
 * while show_interstitial_ad shows only when the SDK itself reports a loaded ad. A banner or
 * interstitial error switches Config's matching mode to its on-fail value, and the show methods do
 * nothing until the matching create method has run.
 */
package com.telrevio.freeguidediamonds.Ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.telrevio.freeguidediamonds.Config;

import java.util.Dictionary;

public class FacebookAd {

    private static AdmobAd mInstance = null;
    private Activity activity = null;
    private AdListener adListener;
    private InterstitialAdListener interstitialAdListener;
    private AdView adView = null;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mrv = null;
    public Dictionary mAdSize = null;
    /**
     * Written only from the interstitial listener callbacks and read through
     * is_interstitial_ad_loaded.
     */
    public boolean adInterstitialAdLoaded = false;
    public boolean adInterstitialAdFailedToLoad = false;

    public static interface CallbackInterstitial {
        public void onAdLoaded();
        public void onFailedToLoad();
    }

    public FacebookAd ( Activity activity ) {
        this.activity = activity;
    }
    public void createBanner( ){
        RelativeLayout linLayout = new RelativeLayout( activity );
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        linLayout.setLayoutParams(linLayoutParam);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

        // On a repeat call, the old banner's wrapper is removed from its parent and the old AdView
        // is destroyed first, so only one banner stays attached. This relies on the old AdView
        // still sitting inside the wrapper added below.
        if ( adView != null ) {
            View oldLayout = (View) adView.getParent();
            ((ViewGroup) oldLayout.getParent()).removeView( oldLayout );
            adView.destroy();
        }
        // The bottom gravity is on the frame params passed to addContentView, so the whole wrapper
        // is anchored at the bottom of the content area.
        adParams.gravity = Gravity.BOTTOM;
        adView = new AdView(activity, Config.FacebookBannerUnitId, AdSize.BANNER_HEIGHT_50);
        adListener  = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only an error has an effect: it switches the banner mode so code reading Config
                // can pick the fallback. Loads, clicks and impressions are ignored.
                Config.ModeAdsBanner = Config.ModeAdsBannerOnFail;
            }
        };
        // The banner loads while invisible and stays hidden until show_banner_ad(true) is called.
        adView.setVisibility(View.INVISIBLE);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener( adListener ).build());
        linLayout.addView( adView );
        activity.addContentView( linLayout , adParams );
    }

    public void createInterstitial( ){
        interstitialAd = new InterstitialAd(activity, Config.FacebookInterUnitId);
        // Displaying, dismissing, clicking, logging an impression or an error all clear the loaded
        // flag. is_interstitial_ad_loaded() is therefore true only between a successful load and
        // the next show. A dismissal loads the next interstitial.
        interstitialAdListener  = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed( Ad ad ) {
                adInterstitialAdLoaded = false;
            }

            @Override
            public void onInterstitialDismissed( Ad ad ) {
                adInterstitialAdLoaded = false;
                requestNewInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adInterstitialAdLoaded = false;
                adInterstitialAdFailedToLoad = true;
                Config.ModeAdsInterstitial = Config.ModeAdsInterstitialOnFail;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adInterstitialAdLoaded = true;
                adInterstitialAdFailedToLoad = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                adInterstitialAdLoaded = false;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adInterstitialAdLoaded = false;
            }
        };
        // The first load starts as soon as the listener exists; later loads come from
        // onInterstitialDismissed.
        requestNewInterstitial();
    }

    /**
     * Every reload attaches the same listener, so the flag updates keep working across reloads.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener( interstitialAdListener ).build());
    }

    public void show_banner_ad( final boolean show ) {
        if( adView == null ){
            return;
        }
        // View changes are posted to the UI thread so this can be called from any thread, and the
        // checks skip calls that would not change state. Hiding uses INVISIBLE rather than GONE,
        // so the banner keeps its layout space.
        activity.runOnUiThread( new Runnable() {
            public void run () {
                if ( show ) {
                    if ( !adView.isEnabled()) {
                        adView.setEnabled( true );
                    }
                    if ( adView.getVisibility() == View.INVISIBLE ) {
                        adView.setVisibility( View.VISIBLE );
                    }
                } else {
                    if ( adView.isEnabled() ) {
                        adView.setEnabled( false );
                    }
                    if ( adView.getVisibility() != View.INVISIBLE ) {
                        adView.setVisibility( View.INVISIBLE );
                    }
                }
            }
        });
    }

    /**
     * Returns the listener-kept flag, not a live SDK query, so it can differ from the isAdLoaded
     * check used by show_interstitial_ad.
     */
    public boolean is_interstitial_ad_loaded() {
        return adInterstitialAdLoaded;
    }

    public void show_interstitial_ad() {
        if ( interstitialAd == null ) {
            return;
        }
        activity.runOnUiThread( new Runnable() {
            public void run () {
                // The readiness check runs on the UI thread at show time; if no ad is loaded, the
                // call does nothing and no callback follows.
                if ( interstitialAd.isAdLoaded() ) {
                    interstitialAd.show();
                }
            }
        });
    }


    /**
     * Needs mAdSize set beforehand with an Integer under the width key; the dictionary is returned
     * as stored.
     */
    public Dictionary get_banner_size( ) {
        if ( ((Integer) mAdSize.get("width")).intValue() != 0 ) {
            ( ( Integer )mAdSize.get("height") ).intValue();
        }
        return mAdSize;
    }


    public void onMainResume() {

    }
    public void onMainPause() {

    }
    public void onMainDestroy() {
        // Both ads are destroyed, but the fields keep their references.
        if ( adView != null ) {
            adView.destroy();
        }
        if ( interstitialAd != null ) {
            interstitialAd.destroy();
        }
    }

}
