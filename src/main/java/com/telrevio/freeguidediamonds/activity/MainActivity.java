/*
 * Serves as the app's start screen: it wires four image buttons and, when created, builds one
 * wrapper per ad network, then creates a banner and an interstitial chosen by the mode strings in
 * Config. Pressing start goes through showInterstitialAd, which either opens HomeActivity at once,
 * opens it and shows an interstitial that is already loaded, or hands off to dialogLoading to wait
 * before doing the same. The mode strings are read again on every call, so each method acts on
 * whatever Config holds at that moment. Only the AdMob wrapper receives pause, resume and destroy
 * events.
 */
package com.telrevio.freeguidediamonds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevio.freeguidediamonds.Ads.AdColonyAd;
import com.telrevio.freeguidediamonds.Ads.AdmobAd;
import com.telrevio.freeguidediamonds.Ads.FacebookAd;
import com.telrevio.freeguidediamonds.Ads.MopubAd;
import com.telrevio.freeguidediamonds.Ads.UnityAd;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.utils.AdsAsyncTask;
import com.telrevio.freeguidediamonds.utils.Utils;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    ImageView btnStart, btnRate, btnShare, btnPrivacyPolicy;

    /**
     * One wrapper per network, each built in onCreate with this activity; the banner, interstitial
     * and loading paths pick one of them by the Config mode string.
     */
    AdmobAd admobAd;
    MopubAd mopubAd;
    FacebookAd facebookAd;
    UnityAd unityAd;
    AdColonyAd adColonyAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        btnStart = findViewById(R.id.btn_start);
        btnRate = findViewById(R.id.btn_rate);
        btnShare = findViewById(R.id.btn_share);
        btnPrivacyPolicy = findViewById(R.id.btn_privacy_policy);

        // All five are built whatever the modes say, since the methods below may reach any of them
        // and the lifecycle callbacks always use admobAd.
        admobAd = new AdmobAd(this);
        facebookAd = new FacebookAd(this);
        mopubAd = new MopubAd(this);
        unityAd = new UnityAd(this);
        adColonyAd = new AdColonyAd(this);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.Rate_App(MainActivity.this);

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.share_app(MainActivity.this);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is not done here; showInterstitialAd decides whether and when
                // HomeActivity opens.
                showInterstitialAd();


            }
        });

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });


        createBannerAd();
        // The interstitial starts loading at creation rather than on click, so the time spent on
        // this screen counts toward loading; is_interstitial_ad_loaded() is what later reports the
        // outcome.
        createInterstitialAd();


    }

    /**
     * Starts HomeActivity on top of this one without finishing it, so Back from home returns here.
     */
    private void goToHome(){
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    //createBannerAd() works based on Config.ModeAdsBanner returned value
    private void createBannerAd(){

        // Only admob, mopub and facebook produce a banner; "0", "unity", "adcolony" or any other
        // value leaves the screen without one, and the empty "0" branch has the same effect as an
        // unmatched string.
        if (Config.ModeAdsBanner.equals("0")){

        }

        if (Config.ModeAdsBanner.equals("admob")){

            admobAd.createBanner();
            admobAd.show_banner_ad(true);
        }
        if (Config.ModeAdsBanner.equals("mopub")){

            mopubAd.createBanner();
            mopubAd.show_banner_ad(true);
        }
        if (Config.ModeAdsBanner.equals("facebook")){

            facebookAd.createBanner();
            facebookAd.show_banner_ad(true);
        }
    }

    //createInterstitialAd() works based on Config.ModeAdsInterstitial returned value
    private void createInterstitialAd(){

        // Each supported mode starts loading one provider's interstitial; "0" or an unmatched
        // value loads none.
        if (Config.ModeAdsInterstitial.equals("0")){

        }

        if (Config.ModeAdsInterstitial.equals("admob")){

            admobAd.createInterstitial();
        }
        if (Config.ModeAdsInterstitial.equals("mopub")){

            mopubAd.createInterstitial();
        }
        if (Config.ModeAdsInterstitial.equals("facebook")){

            facebookAd.createInterstitial();
        }
        if (Config.ModeAdsInterstitial.equals("unity")){

            unityAd.createInterstitial();
        }
        if (Config.ModeAdsInterstitial.equals("adcolony")){

            adColonyAd.createInterstitial();
        }
    }


        //showInterstitialAd() works based on Config.ModeAdsInterstitial returned value
        private void showInterstitialAd(){


        // These are separate ifs, but the mode can equal at most one literal, so at most one
        // branch runs per press; with an unmatched mode, pressing start does nothing.
        if (Config.ModeAdsInterstitial.equals("0")){
            goToHome();

        }

        if (Config.ModeAdsInterstitial.equals("admob")){
        if (admobAd.is_interstitial_ad_loaded()){
            // The home launch is issued before the show call, so navigation does not depend on
            // what the ad call does.
            goToHome();
            admobAd.show_interstitial_ad();
        } else {
            // With the ad not yet loaded, the user is not sent home here; dialogLoading takes over
            // and navigates when its task calls back.
            dialogLoading();
        }
        }

        if (Config.ModeAdsInterstitial.equals("mopub")){
            if (mopubAd.is_interstitial_ad_loaded()){
                goToHome();
                mopubAd.show_interstitial_ad();

        } else {
        dialogLoading();
        }
        }

        if (Config.ModeAdsInterstitial.equals("facebook")){
            if (facebookAd.is_interstitial_ad_loaded()){
                goToHome();
                facebookAd.show_interstitial_ad();

            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("unity")){
            if (unityAd.is_interstitial_ad_loaded()){
                goToHome();
                unityAd.show_interstitial_ad();

            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("adcolony")){
            if (adColonyAd.is_interstitial_ad_loaded()){
                goToHome();
                adColonyAd.show_interstitial_ad();

            } else {
                dialogLoading();
            }
        }
    }
        //waits in a loading dialog for the interstitial, then goes home and shows it if loaded
    private void dialogLoading() {

        // Passes every wrapper and Config.timeOfDialogAds to the task; the callback re-checks the
        // same mode and loaded state once the task finishes.
        new AdsAsyncTask(this, Config.timeOfDialogAds, admobAd, mopubAd, facebookAd, unityAd, adColonyAd, new AdsAsyncTask.Callback() {
            @Override
            public void processData(Boolean result) {
                // The Boolean result is not used: for every recognised mode the user reaches
                // HomeActivity whether or not the ad loaded in time, and the ad is shown only if
                // it did. Example: mode "unity" still not loaded gives one goToHome and no ad.
                if (Config.ModeAdsInterstitial.equals("0")){
                    goToHome();

                }

                if (Config.ModeAdsInterstitial.equals("admob")){
                    if (admobAd.is_interstitial_ad_loaded()){
                        goToHome();
                        admobAd.show_interstitial_ad();
                    } else {
                        goToHome();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("mopub")){
                    if (mopubAd.is_interstitial_ad_loaded()){
                        goToHome();
                        mopubAd.show_interstitial_ad();

                    } else {
                        goToHome();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("facebook")){
                    if (facebookAd.is_interstitial_ad_loaded()){
                        goToHome();
                        facebookAd.show_interstitial_ad();

                    } else {
                        goToHome();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("unity")){
                    if (unityAd.is_interstitial_ad_loaded()){
                        goToHome();
                        unityAd.show_interstitial_ad();

                    } else {
                        goToHome();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("adcolony")){
                    if (adColonyAd.is_interstitial_ad_loaded()){
                        goToHome();
                        adColonyAd.show_interstitial_ad();

                    } else {
                        goToHome();
                    }
                }
            }
        }).execute();

    }

    @Override
    protected void onDestroy() {
        // AdMob's destroy hook runs before super.onDestroy, while the activity is still fully
        // alive.
        admobAd.onMainDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded after the superclass call, and only to the AdMob wrapper.
        admobAd.onMainPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        admobAd.onMainResume();
    }
}
