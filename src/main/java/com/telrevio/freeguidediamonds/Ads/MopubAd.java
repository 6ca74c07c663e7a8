/*
 * Manages MoPub banner, interstitial and rewarded video ads for one activity. createBanner starts
 * SDK initialization and then attaches a hidden, autorefreshing MoPubView at the bottom of the
 * content. The banner is asked to load only once the SDK reports that initialization has finished.
 * createInterstitial installs a listener that keeps adInterstitialAdLoaded current and reloads
 * after each dismissal. Rewarded video goes through the static MoPubRewardedVideos methods and
 * reports load, playback failure and reward to a caller-supplied Callback. Banner, interstitial
 * and rewarded playback failures switch the matching Config mode to its on-fail value.
 */
package com.telrevio.freeguidediamonds.Ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrevio.freeguidediamonds.Config;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.util.Set;

import org.json.JSONObject;

public class MopubAd
{

    public MoPubView moPubView;
    public MoPubInterstitial mInterstitial;
    public MoPubRewardedVideos moPubRewardedVideos;

    /**
     * One listener object serves every banner built by createBanner. Only onBannerFailed has an
     * effect: it switches Config's banner mode to its on-fail value.
     */
    private MoPubView.BannerAdListener banner_listener = new MoPubView.BannerAdListener()
    {
        @Override
        public void onBannerLoaded( MoPubView banner )
        {

        }
        @Override
        public void onBannerFailed( MoPubView banner , MoPubErrorCode errorCode )
        {
            Config.ModeAdsBanner = Config.ModeAdsBannerOnFail;
        }
        @Override
        public void onBannerClicked( MoPubView banner )
        {

        }
        @Override
        public void onBannerExpanded( MoPubView banner )
        {

        }
        @Override
        public void onBannerCollapsed( MoPubView banner )
        {

        }
    };


    public static interface CallbackInterstitial {
        public void onAdLoaded();
        public void onFailedToLoad();
    }

    public Activity activity = null;
    public JSONObject _config = null;
    /**
     * Set and cleared only by the interstitial listener; read through is_interstitial_ad_loaded.
     */
    public boolean adInterstitialAdLoaded = false;
    /**
     * Set by onRewardedVideoLoadSuccess and cleared by start, load failure, playback error, close
     * and completion.
     */
    public boolean adRewardedVideoAdLoaded = false;
    public boolean adInterstitialAdFailedToLoad = false;

    public MopubAd ( Activity activity ) {
        this.activity = activity;
    }

    /**
     * The SDK is initialized with the banner unit id on every createBanner call. The banner is
     * loaded in onInitializationFinished, once the SDK is ready.
     */
    private void _init()
    {
        SdkConfiguration configuration = new SdkConfiguration.Builder(Config.MopubBannerUnitId).build();
        // initSdkListener builds a new listener on each call, so every createBanner call gets its
        // own load trigger.
        MoPub.initializeSdk(activity, configuration, initSdkListener());
    }

    public void createBanner( ){
        // Initialization starts before moPubView is replaced below. The listener reads the field
        // when it fires, so it loads whichever banner is current at that moment.
        _init();
        RelativeLayout linLayout = new RelativeLayout( activity );
        LinearLayout.LayoutParams _mLinLayoutParam = new LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
        linLayout.setLayoutParams(_mLinLayoutParam);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

        // On a repeat call, the old wrapper is detached and the old view destroyed first, so only
        // one banner stays attached. This relies on the old view still being inside its wrapper.
        if ( moPubView != null ) {
            View oldLayout = (View) moPubView.getParent();
            ((ViewGroup) oldLayout.getParent()).removeView( oldLayout );
            moPubView.destroy();
        }

        adParams.gravity = Gravity.BOTTOM;
        moPubView = new MoPubView(activity);
        // The same bottom-gravity params go on the view and, below, on the wrapper passed to
        // addContentView.
        moPubView.setLayoutParams(adParams);
        moPubView.setAdUnitId( Config.MopubBannerUnitId );
        moPubView.setBannerAdListener( banner_listener );
        // Once loaded, the view refreshes itself; show_banner_ad only hides or reveals it.
        moPubView.setAutorefreshEnabled(true);
        // hide as default
        moPubView.setVisibility(View.INVISIBLE);
        linLayout.addView( moPubView );
        activity.addContentView( linLayout , adParams );


    }

    public void createInterstitial( ){

        mInterstitial = new MoPubInterstitial(activity , Config.MopubInterUnitId);
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener()
        {
            // The flag is true only from a successful load until the ad is shown, clicked or
            // dismissed. A dismissal loads the next interstitial.
            public void onInterstitialLoaded(MoPubInterstitial interstitial)
            {
                adInterstitialAdLoaded = true;
            }
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
            {
                adInterstitialAdLoaded = false;
                // A failed load clears the flag and switches Config's interstitial mode; no retry
                // is scheduled here.
                Config.ModeAdsInterstitial = Config.ModeAdsInterstitialOnFail;
            }
            public void onInterstitialShown(MoPubInterstitial interstitial)
            {
                adInterstitialAdLoaded = false;
            }
            public void onInterstitialClicked(MoPubInterstitial interstitial)
            {
                adInterstitialAdLoaded = false;
            }
            public void onInterstitialDismissed( MoPubInterstitial interstitial )
            {
                adInterstitialAdLoaded = false;
                requestNewInterstitial();
            }
        });

        // First load; later loads come from onInterstitialDismissed.
        requestNewInterstitial();
    }

    /**
     * Called on create and again by the listener after each dismissal.
     */
    public void requestNewInterstitial() {
        // Needs createInterstitial to have run first, because mInterstitial is null until then.
        mInterstitial.load();
    }

    /**
     * The load is requested before the listener is set, and both go through static
     * MoPubRewardedVideos methods. cb must be non-null because several callbacks call it.
     */
    public void createRewardedVideo( final Callback cb ){

        MoPubRewardedVideos.loadRewardedVideo( Config.MopubRewardedVideoUnitId );

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                adRewardedVideoAdLoaded = true;
                cb.onAdLoaded();
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // A load failure only clears the flag: cb is not called and Config's rewarded mode
                // is left unchanged.
                adRewardedVideoAdLoaded = false;
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                adRewardedVideoAdLoaded = false;
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                // Only a playback error switches the rewarded mode and reports onAdFailedToLoad to
                // the caller.
                adRewardedVideoAdLoaded = false;
                Config.ModeAdsRewardedVideo = Config.ModeAdsRewardedVideoOnFail;
                cb.onAdFailedToLoad();
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                // Closing requests the next video, so a later show has one to play.
                adRewardedVideoAdLoaded = false;
                MoPubRewardedVideos.loadRewardedVideo( Config.MopubRewardedVideoUnitId );
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // Completion always reports true; no path here reports false.
                adRewardedVideoAdLoaded = false;
                cb.onRewarded( true );
             }
        });
    }

    public void show_banner_ad( final boolean show ) {
        if( moPubView == null ){
            return;
        }
        // View changes are posted to the UI thread, and the checks skip calls that would not
        // change state. Hiding keeps the layout space because it uses INVISIBLE.
        activity.runOnUiThread( new Runnable() {
            public void run () {
                if ( show ) {
                    if ( !moPubView.isEnabled()) {
                        moPubView.setEnabled( true );
                    }
                    if ( moPubView.getVisibility() == View.INVISIBLE ) {
                        moPubView.setVisibility( View.VISIBLE );
                    }
                } else {
                    if ( moPubView.isEnabled() ) {
                        moPubView.setEnabled( false );
                    }
                    if ( moPubView.getVisibility() != View.INVISIBLE ) {
                        moPubView.setVisibility( View.INVISIBLE );
                    }
                }
            }
        });
    }

    public boolean is_interstitial_ad_loaded() {
        return adInterstitialAdLoaded;
    }

    public boolean is_rewarded_video_loaded() {
        return adRewardedVideoAdLoaded;
    }

    /**
     * Shows straight away without checking adRewardedVideoAdLoaded, so callers can check
     * is_rewarded_video_loaded first.
     */
    public void show_rewarded_video_ad() {
        MoPubRewardedVideos.showRewardedVideo( Config.MopubRewardedVideoUnitId  );
    }

    /**
     * Unlike the banner toggle, this runs on the calling thread, and it checks the SDK's isReady
     * rather than the flag.
     */
    public void show_interstitial_ad() {
        if ( mInterstitial == null ) {
            return;
        }
        if ( mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }


    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener(){
            @Override
            public void onInitializationFinished() {
                // The banner load waits for this callback; if no view exists yet, nothing is
                // loaded.
                if ( moPubView != null ) {
                    moPubView.loadAd();
                }
            }
        };
    }

    
    public interface Callback {
        void onAdLoaded();
        void onAdFailedToLoad();
        void onRewarded(Boolean val);
    }

    protected void onMainActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Releases the banner and the interstitial; rewarded video is not touched here.
     */
    protected void onMainDestroy() {
        if ( moPubView != null ) {
            moPubView.destroy();
        }
        if ( mInterstitial != null ) {
            mInterstitial.destroy();
        }
    }
    protected void onMainPause() {
    }
    protected void onMainResume() {
    }


}
