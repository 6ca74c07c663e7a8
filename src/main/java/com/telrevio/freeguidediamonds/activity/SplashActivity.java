/*
 * Shows a version label, starts a one-shot read of the remote "config" node into the static Config
 * fields, and after a fixed delay replaces itself with MainActivity. The read and the delay run
 * independently: nothing makes the timer wait for onDataChange, so MainActivity sees whatever
 * Config holds when it reads the ad modes. The Firebase reference is taken from the default
 * instance while the activity object is constructed, before onCreate runs.
 */
package com.telrevio.freeguidediamonds.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = "SplashActivity";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    TextView textView;

    /**
     * Field initialisers run at construction, so the default FirebaseDatabase instance must exist
     * by then; myRef points at the database root, and readData reads its "config" child.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        textView = findViewById(R.id.text_v);

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        {
            try {
                // Only versionName is used. If the lookup fails, the label keeps its layout text.
                packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                // For example, a versionName of "1.2" shows as "V: 1.2".
                textView.setText("V: " + packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        //readData from FireBase
        readData();
        // open() is called right after readData() returns, which is before the asynchronous read
        // has delivered anything.
        open();

    }

    private void readData() {


        // A single-value listener fires once with the whole subtree and is then removed, so later
        // remote edits reach Config only on a later splash launch.
        myRef.child("config").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(String.class) returns null for a missing key, so an absent entry
                // replaces the Config field with null rather than keeping its earlier value.
                Config.AdmobBannerUnitId = dataSnapshot.child("admob").child("admob_banner_id").getValue(String.class);
                Config.AdmobInterUnitId = dataSnapshot.child("admob").child("admob_interstitial_id").getValue(String.class);
                Config.AdmobRewardedVideoUnitId = dataSnapshot.child("admob").child("admob_rewarded_id").getValue(String.class);


                Config.MopubBannerUnitId = dataSnapshot.child("mopub").child("mopub_banner_id").getValue(String.class);
                Config.MopubInterUnitId = dataSnapshot.child("mopub").child("mopub_interstitial_id").getValue(String.class);
                Config.MopubRewardedVideoUnitId = dataSnapshot.child("mopub").child("mopub_rewarded_id").getValue(String.class);

                Config.FacebookBannerUnitId = dataSnapshot.child("facebook").child("facebook_banner_id").getValue(String.class);
                Config.FacebookInterUnitId = dataSnapshot.child("facebook").child("facebook_interstitial_id").getValue(String.class);

                Config.UnityGameID = dataSnapshot.child("unity").child("unity_app_id").getValue(String.class);
                Config.UnityAdRewardedVideoUnitId = dataSnapshot.child("unity").child("unity_rewarded_id").getValue(String.class);
                Config.UnityAdInterUnitId = dataSnapshot.child("unity").child("unity_interstitial_id").getValue(String.class);

                Config.AdColonyAppId = dataSnapshot.child("adcolony").child("adcolony_app_id").getValue(String.class);
                Config.AdColonyRewardedVideoUnitId = dataSnapshot.child("adcolony").child("adcolony_rewarded_id").getValue(String.class);
                Config.AdColonyInterUnitId = dataSnapshot.child("adcolony").child("adcolony_interstitial_id").getValue(String.class);

                // MainActivity compares these mode strings against "0", "admob", "mopub",
                // "facebook", "unity" and "adcolony".
                Config.ModeAdsBanner = dataSnapshot.child("mode_ads_banner").getValue(String.class);
                Config.ModeAdsInterstitial = dataSnapshot.child("mode_ads_interstitial").getValue(String.class);
                Config.ModeAdsRewardedVideo = dataSnapshot.child("mode_ads_rewarded").getValue(String.class);

                Config.ModeAdsBannerOnFail = dataSnapshot.child("mode_ads_banner_onfail").getValue(String.class);
                Config.ModeAdsInterstitialOnFail = dataSnapshot.child("mode_ads_interstitial_onfail").getValue(String.class);
                Config.ModeAdsRewardedVideoOnFail = dataSnapshot.child("mode_ads_rewarded_onfail").getValue(String.class);

                //mode off run: the string "true" or the boolean true; missing means false
                Config.MODE_OFF_RUN = String.valueOf(dataSnapshot.child("mode_off_run").getValue()).equals("true");
                // Unlike mode_off_run, this value is read as a String and stored as is.
                Config.MODE_OFF_VERSION = dataSnapshot.child("mode_off_version").getValue(String.class);

            }

            // On cancellation nothing is assigned, so every Config field keeps the value it had
            // before this read.
            @Override
            public void onCancelled(DatabaseError error) {
            }

        });




    }



    private void open() {
        //Giving time before going to another activity
        // The no-argument Handler posts to the current thread's Looper, here the main thread.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // MainActivity starts after Config.SPLASH_DISPLAY_DURATION milliseconds whether or
                // not the read has returned.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();

            }

        }, Config.SPLASH_DISPLAY_DURATION);

    }



}
