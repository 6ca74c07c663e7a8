/*
 * Wraps the AdMob banner, interstitial and rewarded video for one Activity. Each create call
 * builds a fresh ad object, attaches its listener and starts loading at once. The SDK listeners
 * set the two public loaded flags and, on a failed load, switch the matching app-wide Config mode
 * to its OnFail value. The show methods return silently until their ad exists, and the lifecycle
 * hooks reach only the banner. The Callback given to createRewardedVideo is told of the video's
 * load result and of each earned reward.
 */
package com.telrevio.freeguidediamonds.Ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telrevio.freeguidediamonds.Config;

/**
 * Wraps one AdMob banner, one interstitial and one rewarded video for a single Activity. Each
 * create call builds a new ad object and starts loading it at once.
 */
public class AdmobAd {

    private Activity activity = null;
    private AdView adView = null;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Set by createRewardedVideo and read again when show_rewarded_video reports a reward.
     */
    private Callback cb;
    /**
     * Read through is_interstitial_ad_loaded and is_rewarded_video_loaded. The listeners below
     * keep these flags in step with the SDK callbacks.
     */
    public boolean adInterstitialAdLoaded = false;
    public boolean adRewardedVideoAdLoaded = false;

    public AdmobAd ( Activity activity ) {
        this.activity = activity;
    }

    /**
     * Attaches a new container over the activity content, at the bottom or the top as
     * Config.SetBannerInBottom says. The banner stays hidden until show_banner_ad(true).
     */
    public void createBanner( ){
        RelativeLayout linLayout = new RelativeLayout( activity );
        // The container's own params are LinearLayout ones, but its placement comes from adParams,
        // which goes to addContentView.
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        linLayout.setLayoutParams(linLayoutParam);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        adParams.gravity = Config.SetBannerInBottom ? Gravity.BOTTOM : Gravity.TOP;
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Config.AdmobBannerUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load error switches the app-wide banner mode to its on-fail value.
                Config.ModeAdsBanner = Config.ModeAdsBannerOnFail;
            }
        });
        // Loading still runs while the banner is hidden.
        adView.setVisibility(View.INVISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
        linLayout.addView( adView );
        // The container is added on top of the existing content. A second createBanner call adds
        // another container, and adView then points only at the newest banner.
        activity.addContentView( linLayout , adParams );
    }

    public void createInterstitial( ){
        // A repeat call replaces the earlier interstitial, and the earlier one's listener can
        // still set adInterstitialAdLoaded.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(Config.AdmobInterUnitId);
        // The flag is true only between a successful load and the next show. A close loads the
        // next interstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adInterstitialAdLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adInterstitialAdLoaded = false;
                Config.ModeAdsInterstitial = Config.ModeAdsInterstitialOnFail;
            }

            @Override
            public void onAdOpened() {
                adInterstitialAdLoaded = false;
            }

            @Override
            public void onAdClosed() {
                adInterstitialAdLoaded = false;
                // Reuses the same object and unit id, so the flag turns true again once this load
                // succeeds.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void createRewardedVideo( final Callback cb ){
        // Loading another video takes a new call, which replaces both rewardedAd and cb.
        this.cb = cb;
        rewardedAd = new RewardedAd(activity, Config.AdmobRewardedVideoUnitId);
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                adRewardedVideoAdLoaded = true;
                // The caller hears of readiness here and can then offer show_rewarded_video.
                cb.onAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                adRewardedVideoAdLoaded = false;
                Config.ModeAdsRewardedVideo = Config.ModeAdsRewardedVideoOnFail;
                cb.onAdFailedToLoad();
            }
        });
    }

    /**
     * View changes are posted to the UI thread. Hiding uses INVISIBLE, so the banner keeps its
     * layout space.
     */
    public void show_banner_ad( final boolean show ) {
        // Calling this before createBanner does nothing.
        if( adView == null ){
            return;
        }
        activity.runOnUiThread( new Runnable() {
            public void run () {
                adView.setEnabled( show );
                adView.setVisibility( show ? View.VISIBLE : View.INVISIBLE );
            }
        });
    }

    public boolean is_interstitial_ad_loaded() {
        return adInterstitialAdLoaded;
    }

    public void show_interstitial_ad() {
        if ( interstitialAd == null ) {
            return;
        }
        activity.runOnUiThread( new Runnable() {
            public void run () {
                // Checked when the posted Runnable runs, so a call made before the load finishes
                // shows nothing.
                if ( interstitialAd.isLoaded() ) {
                    interstitialAd.show();
                }
            }
        });
    }

    public boolean is_rewarded_video_loaded() {
        return adRewardedVideoAdLoaded;
    }

    public void show_rewarded_video() {
        // When nothing is loaded, the call returns without telling cb anything.
        if ( rewardedAd == null || !rewardedAd.isLoaded() ) {
            return;
        }
        // Unlike the banner and interstitial show methods, this call is not posted to the UI
        // thread.
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Cleared as the video opens, so is_rewarded_video_loaded turns false before any
                // reward arrives.
                adRewardedVideoAdLoaded = false;
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Always passes true. A video closed without a reward produces no call at all.
                cb.onRewarded( true );
            }
        });
    }

    public interface Callback {
        void onRewarded(Boolean val);
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    /**
     * Only the banner is paused here. The interstitial and the rewarded video get no lifecycle
     * calls from this class.
     */
    public void onMainPause() {
        if ( adView != null ) {
            adView.pause();
        }
    }

    public void onMainResume() {
        if ( adView != null ) {
            adView.resume();
        }
    }

    public void onMainDestroy() {
        if ( adView != null ) {
            adView.destroy();
        }
    }
}
