/*
 * Shows a list of posts, read either from a bundled JSON asset or from the live Firebase "posts"
 * node, and puts ads in front of opening each one. Tapping an item that is already free leads
 * through an interstitial, or a timed loading wait, to DetailActivity. Tapping a locked item opens
 * a dialog that offers a rewarded video, and a reward saves the item's list position to
 * preferences and marks it free. Each ad slot's network comes from a string in Config, tested
 * against fixed names in separate if blocks, so only the matching block does anything. The
 * position and currentItem fields carry the tapped item from onItemClick into the later ad
 * callbacks, and mExampleList is the list that both loaders fill and every adapter shows.
 */
package com.telrevio.freeguidediamonds.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telrevio.freeguidediamonds.Ads.AdColonyAd;
import com.telrevio.freeguidediamonds.Ads.AdmobAd;
import com.telrevio.freeguidediamonds.Ads.FacebookAd;
import com.telrevio.freeguidediamonds.Ads.MopubAd;
import com.telrevio.freeguidediamonds.Ads.UnityAd;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.adapter.DataAdapter;
import com.telrevio.freeguidediamonds.model.DataItem;
import com.telrevio.freeguidediamonds.utils.AdsAsyncTask;
import com.telrevio.freeguidediamonds.utils.NetworkState;
import com.telrevio.freeguidediamonds.utils.PrefArrayList;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with each new DataAdapter so that item taps come back to onItemClick as adapter
 * positions.
 */
public class HomeActivity extends AppCompatActivity implements DataAdapter.OnItemClickListener {

    public static final String TAG = "HomeActivity";

    private RequestQueue mRequestQueue;

    /**
     * One dialog is made in onCreate and used for every locked tap; showDialogVideo sets its
     * content view again each time, so its buttons are looked up afresh.
     */
    Dialog dialogVideoAd;
    /**
     * Assigned only in showDialogVideo, and setRewardedLoaded touches it only while the dialog is
     * showing, so it is always set by the time it is read.
     */
    Button btnUnlockDialog;
    /**
     * Written by onItemClick and read later by asynchronous ad callbacks, so a second tap before a
     * reward arrives sends the reward to the newer item.
     */
    DataItem currentItem;
    int position;
    /**
     * Got in the field initializer, so the database handle exists when the activity object is
     * built, before onCreate runs.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Root reference; both register and unregister use child "posts", so they always refer to the
     * same node.
     */
    DatabaseReference myRef = database.getReference();

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recent loading wait started by dialogLoading; each call replaces it.
     */
    AdsAsyncTask adsAsyncTask;

    private List<String> mListFree;
    private RecyclerView mRecyclerView;
    private DataAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Filled by whichever loader runs and handed to the adapter; onItemClick and the saved unlocks
     * index into it by position.
     */
    private ArrayList<DataItem> mExampleList;


    /**
     * All five wrappers are built in onCreate whatever the Config modes are, because every create
     * and show method below may reach any of them.
     */
    AdmobAd admobAd;
    FacebookAd facebookAd;
    MopubAd mopubAd;
    UnityAd unityAd;
    AdColonyAd adColonyAd;

    TextView btnTryAgain;
    /**
     * Shown when there is no network or when content is switched off for this build; loadJSON
     * hides it again once a load starts.
     */
    RelativeLayout relativeLayoutNoWifi;
    PackageInfo infoApp;

    List<DataSnapshot> snapshotList;
    /**
     * Kept so that a retry and onDestroy can unregister exactly the listener that was added.
     */
    ValueEventListener postsListener;
    /**
     * Builds the views and ad wrappers, starts preloading ads, and only then decides whether
     * content may load at all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mRecyclerView = findViewById(R.id.recycler_view);
        relativeLayoutNoWifi = findViewById(R.id.layout_no_wifi);
        btnTryAgain = findViewById(R.id.btn_try_again);
        // Try again simply reruns loadJSON, which checks the network again; while content is
        // switched off the button is disabled, so it cannot reach here.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJSON();
            }
        });
        setToolbar();

        // Item size changes do not resize the RecyclerView itself, which lets it skip some layout
        // passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        mExampleList = new ArrayList<>();

        mListFree = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(this);


        dialogVideoAd = new Dialog(this);


        admobAd = new AdmobAd(this);
        facebookAd = new FacebookAd(this);
        mopubAd = new MopubAd(this);
        unityAd = new UnityAd(this);
        adColonyAd = new AdColonyAd(this);

        // Ads are requested before any content loads, so an interstitial or rewarded video may
        // already be ready by the first tap.
        createBannerAd();
        createInterstitialAd();
        createRewardedVideoAd();
        PackageManager manager = getPackageManager();

        try {
            // Only versionCode is read from the result; the activities flag adds data nothing here
            // uses.
            infoApp = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Content is switched off either for every version or for the one matching this build
        if (Config.MODE_OFF_VERSION.equals("all")){

            relativeLayoutNoWifi.setVisibility(View.VISIBLE);
            btnTryAgain.setEnabled(false);
        }else {
            // Any value other than "all" must parse as an int or parseInt throws; for example "12"
            // hides content only on the build whose versionCode is 12, and every other build
            // loads.
            if (Integer.parseInt(Config.MODE_OFF_VERSION) == infoApp.versionCode){
                relativeLayoutNoWifi.setVisibility(View.VISIBLE);
                btnTryAgain.setEnabled(false);
            }else {
                loadJSON();
            }
        }



    }

    /**
     * Back goes through onBackPressed, while home opens MainActivity and finishes this activity so
     * it is not left in the back stack.
     */
    private void setToolbar() {
        ImageView btnBack = findViewById(R.id.btn_back);
        LinearLayout btnHome = findViewById(R.id.btn_home);
        TextView txtName = findViewById(R.id.text_name);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }


    /**
     * The online check gates both sources, so even the bundled asset is not read without a network
     * connection; Config.offlineDataJson picks which source runs.
     */
    private void loadJSON() {
        if (NetworkState.isOnline(this)) {
            relativeLayoutNoWifi.setVisibility(View.GONE);
            if (Config.offlineDataJson) offlineLoadJSON(); else onlineLoadJSON();

        } else {
            // Offline leaves the list as it was and only shows the panel with its retry button.
            relativeLayoutNoWifi.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects a top level object whose "data" array holds objects with string fields title,
     * description, written, state and imageURL, and an int id.
     */
    private void offlineLoadJSON() {
        String jsonFileString = readJsonFromAssets(this,"OfflineJsonData.json");
        try {
            JSONObject jsonObject = new JSONObject(jsonFileString);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // The id value is thrown away, but getInt still throws JSONException when the
                // field is missing or not a number, which ends the whole load in the catch below.
                o.getInt("id");
                String mTitle = o.getString("title");
                String mDescription = o.getString("description");
                String mWritten = o.getString("written");
                String mState = o.getString("state");
                String mImgURL = o.getString("imageURL");
                mExampleList.add(new DataItem(mImgURL, mTitle, mDescription, mWritten, mState));


            }

            // Reads back the positions that setRewarded saved, as strings.
            List<String> listFree = PrefArrayList.loadArray(this);

            for (int j = 0; j < listFree.size(); j++) {
                String id = listFree.get(j);
                // Saved entries are list positions, not post ids: a saved "3" marks the fourth
                // item free. Every entry must parse as an int; one past the list's end is skipped.
                // Unlocks stay tied to positions, so reordering posts moves them to other items.
                if (Integer.parseInt(id) < mExampleList.size()) mExampleList.get(Integer.parseInt(id)).setFree();
            }


            // A fresh adapter is made for each load and the click listener has to be attached
            // again, because the listener belongs to the adapter instance.
            mAdapter = new DataAdapter(this, mExampleList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(HomeActivity.this);
        } catch (JSONException e) {

            Log.e(TAG, "Json parsing error: " + e.getMessage());
            // Shows the same parse message to the user as a long toast on the UI thread; the catch
            // variable is effectively final, so the Runnable can capture it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });

        }



    }
    /**
     * Reads the whole asset into a ByteString through Okio and decodes it as UTF-8; on any
     * IOException it prints the trace and returns null instead of throwing.
     */
    private String readJsonFromAssets(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            return Okio.buffer(Okio.source(is)).readByteString().string(Charset.forName("utf-8"));
        } catch (
                IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the posts in the order Firebase gives the children of "posts", then applies saved
     * unlocks by position in that order.
     */
    private void onlineLoadJSON() {
        snapshotList = new ArrayList<>();
        // addValueEventListener stays registered, so every later change to "posts" runs
        // onDataChange again and rebuilds the list and adapter. A retry replaces the earlier
        // listener, and onDestroy removes it.
        if (postsListener != null) myRef.child("posts").removeEventListener(postsListener);
        postsListener = myRef.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each update delivers the full list, so rebuild instead of appending
                snapshotList.clear();
                mExampleList.clear();
                for (DataSnapshot data: snapshot.getChildren())
                {
                    snapshotList.add(data);
                }

                for(int i= 0 ; i< snapshotList.size();i++){
                    DataSnapshot s = snapshotList.get(i);
                    // getValue returns null for a missing child, and String.valueOf turns a null
                    // Integer into the text "null" rather than throwing.
                    String id = String.valueOf(s.child("id").getValue(Integer.class));
                     // A missing string child gives null, and the item is still added with that
                     // null field instead of being skipped.
                     String mTitle = s.child("title").getValue(String.class);
                     String mDescription = s.child("description").getValue(String.class);
                     String mWritten = s.child("written").getValue(String.class);
                     String mState = s.child("state").getValue(String.class);
                     String mImgURL = s.child("imageURL").getValue(String.class);
                    mExampleList.add(new DataItem(mImgURL, mTitle, mDescription, mWritten, mState));
                }
                List<String> listFree = PrefArrayList.loadArray(HomeActivity.this);

                for (int j = 0; j < listFree.size(); j++) {
                    String id = listFree.get(j);
                    // Saved unlocks are list positions, not the "id" field. A saved "3" frees the
                    // fourth post, so reordering posts moves existing unlocks, and one past the
                    // list's end is skipped.
                    if (Integer.parseInt(id) < mExampleList.size()) mExampleList.get(Integer.parseInt(id)).setFree();
                }


                // Made again on each update so the list shown always matches the latest snapshot
                // along with its unlocks.
                mAdapter = new DataAdapter(HomeActivity.this, mExampleList);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(HomeActivity.this);

            }

            // A cancelled or denied read does nothing, so the list keeps whatever it showed last
            // and the no-wifi panel stays as it is.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });




    }

    /**
     * The posts argument is not used; the item is taken from mExampleList by position, so both
     * must describe the same list.
     */
    @Override
    public void onItemClick(int position, ArrayList<DataItem> posts) {

        this.position = position;
        currentItem = mExampleList.get(position);

        // Free items go through the interstitial path to the detail screen; locked ones open the
        // rewarded video dialog instead.
        if (currentItem.isFree()) {
            showInterstitialAd();
        } else {
            showDialogVideo();
        }

    }


    /**
     * Passes four strings under fixed keys, and DetailActivity has to read these same keys; the
     * item's state is not passed on.
     */
    private void goToDetail() {
        Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("text_title", currentItem.getmTitle());
        bundle.putString("text_description", currentItem.getmDescription());
        bundle.putString("text_written", currentItem.getmWritten());
        bundle.putString("image_url", currentItem.getmImageURL());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Banners have branches only for admob, mopub and facebook, so "0" and any other value show no
     * banner.
     */
    private void createBannerAd(){
        if (Config.ModeAdsBanner.equals("0")) {

        }

        if (Config.ModeAdsBanner.equals("admob")) {
            admobAd.createBanner();
            admobAd.show_banner_ad(true);
        }

        if (Config.ModeAdsBanner.equals("mopub")) {
            mopubAd.createBanner();
            mopubAd.show_banner_ad(true);
        }

        if (Config.ModeAdsBanner.equals("facebook")) {
            facebookAd.createBanner();
            facebookAd.show_banner_ad(true);
        }
    }

    /**
     * Starts loading an interstitial for the configured network so that showInterstitialAd can
     * find it ready later.
     */
    private void createInterstitialAd(){
        if (Config.ModeAdsInterstitial.equals("0")) {

        }
        if (Config.ModeAdsInterstitial.equals("admob")) {
            admobAd.createInterstitial();
        }
        if (Config.ModeAdsInterstitial.equals("mopub")) {
            mopubAd.createInterstitial();
        }

        if (Config.ModeAdsInterstitial.equals("facebook")) {
            facebookAd.createInterstitial();
        }

        if (Config.ModeAdsInterstitial.equals("unity")) {
            unityAd.createInterstitial();
        }

        if (Config.ModeAdsInterstitial.equals("adcolony")) {
            adColonyAd.createInterstitial();
        }

    }

    /**
     * With an ad ready, the detail screen is started and then the ad is shown, so opening the post
     * does not wait for the ad. Without one, dialogLoading waits before opening. A mode string
     * with no branch here makes the tap do nothing.
     */
    private void showInterstitialAd() {

        if (Config.ModeAdsInterstitial.equals("0")) {
            goToDetail();
        }

        if (Config.ModeAdsInterstitial.equals("admob")) {
            if (admobAd.is_interstitial_ad_loaded()) {
                goToDetail();
                admobAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("mopub")) {
            if (mopubAd.is_interstitial_ad_loaded()) {
                goToDetail();
                mopubAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("facebook")) {
            if (facebookAd.is_interstitial_ad_loaded()) {
                goToDetail();
                facebookAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("unity")) {
            if (unityAd.is_interstitial_ad_loaded()) {
                goToDetail();
                unityAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }

        if (Config.ModeAdsInterstitial.equals("adcolony")) {
            if (adColonyAd.is_interstitial_ad_loaded()) {
                goToDetail();
                adColonyAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }


    }


    /**
     * Facebook has no rewarded branch here. Each listener routes a reward to setRewarded and a
     * finished load to setRewardedLoaded, and a failed load calls this method again, which asks
     * the same network for a new load.
     */
    private void createRewardedVideoAd() {
        if (Config.ModeAdsRewardedVideo.equals("0")) {

        }

        if (Config.ModeAdsRewardedVideo.equals("admob")) {
            admobAd.createRewardedVideo(new AdmobAd.Callback() {
                @Override
                public void onRewarded(Boolean is_rewarded) {
                    setRewarded(is_rewarded);
                }

                @Override
                public void onAdLoaded() {
                    setRewardedLoaded();

                }

                @Override
                public void onAdFailedToLoad() {
                    createRewardedVideoAd();
                }


            });
        }

        if (Config.ModeAdsRewardedVideo.equals("mopub")) {
            mopubAd.createRewardedVideo(new MopubAd.Callback() {
                @Override
                public void onRewarded(Boolean is_rewarded) {
                    setRewarded(is_rewarded);
                }

                @Override
                public void onAdLoaded() {
                    setRewardedLoaded();

                }

                @Override
                public void onAdFailedToLoad() {
                    createRewardedVideoAd();
                }


            });
        }

        if (Config.ModeAdsRewardedVideo.equals("unity")) {
            unityAd.createRewardedVideo(new UnityAd.Callback() {
                @Override
                public void onRewarded(Boolean is_rewarded) {
                    setRewarded(is_rewarded);
                }

                @Override
                public void onAdLoaded() {
                    setRewardedLoaded();

                }

                @Override
                public void onAdFailedToLoad() {
                    createRewardedVideoAd();
                }


            });
        }

        if (Config.ModeAdsRewardedVideo.equals("adcolony")) {
            adColonyAd.createRewardedVideo(new AdColonyAd.Callback() {
                @Override
                public void onRewarded(Boolean is_rewarded) {
                    setRewarded(is_rewarded);
                }

                @Override
                public void onAdLoaded() {
                    setRewardedLoaded();

                }

                @Override
                public void onAdFailedToLoad() {
                    createRewardedVideoAd();
                }


            });
        }


    }

    /**
     * Plays the video only if the configured network reports it loaded; otherwise nothing plays,
     * while the caller still dismisses the dialog.
     */
    private void showRewardedVideoAd(){
        if (Config.ModeAdsRewardedVideo.equals("0")) {

        }

        if (Config.ModeAdsRewardedVideo.equals("admob")) {
            if (admobAd.is_rewarded_video_loaded()) {
                admobAd.show_rewarded_video();
            }
        }

        if (Config.ModeAdsRewardedVideo.equals("mopub")) {
            if (mopubAd.is_rewarded_video_loaded()) {
                mopubAd.show_rewarded_video_ad();
            }
        }

        if (Config.ModeAdsRewardedVideo.equals("unity")) {
            if (unityAd.is_rewarded_video_loaded()) {
                unityAd.show_rewarded_video_ad();
            }
        }

        if (Config.ModeAdsRewardedVideo.equals("adcolony")) {
            if (adColonyAd.is_rewarded_video_loaded()) {
                adColonyAd.show_rewarded_video_ad();
            }
        }
    }
    /**
     * Saves the tapped position, for example "2" for the third item, so that both loaders mark it
     * free on the next load; notifyDataSetChanged redraws the row now.
     */
    private void setRewarded(boolean rewarded){
        if (rewarded) {
            PrefArrayList.saveArray(HomeActivity.this, String.valueOf(position));
            currentItem.setFree();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A load that finishes while the dialog is closed changes nothing; the next showDialogVideo
     * checks readiness again through setTextButton.
     */
    private void setRewardedLoaded(){
        if (dialogVideoAd.isShowing()) {
            btnUnlockDialog.setText(getResources().getText(R.string.text_unlock_ad));
            btnUnlockDialog.setEnabled(true);
            setTextButton();
        }
    }

    /**
     * Runs AdsAsyncTask with Config.timeOfDialogAds and every ad wrapper. Whatever result it
     * reports, the callback opens the detail screen for each configured mode, showing the
     * interstitial too if it has loaded by then, so a tap waits at most once.
     */
    public void dialogLoading() {


        adsAsyncTask = new AdsAsyncTask(HomeActivity.this, Config.timeOfDialogAds, admobAd, mopubAd, facebookAd, unityAd, adColonyAd, new AdsAsyncTask.Callback() {
            @Override
            public void processData(Boolean result) {
                if (Config.ModeAdsInterstitial.equals("0")) {
                    goToDetail();
                }
                if (Config.ModeAdsInterstitial.equals("admob")) {
                    if (admobAd.is_interstitial_ad_loaded()) {
                        goToDetail();
                        admobAd.show_interstitial_ad();
                        // Logged at error level under its own tag whenever the admob interstitial
                        // is shown after the wait.
                        Log.e("test_admob","first show ads");
                    } else {
                        goToDetail();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("mopub")) {
                    if (mopubAd.is_interstitial_ad_loaded()) {
                        goToDetail();
                        mopubAd.show_interstitial_ad();
                    } else {
                        goToDetail();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("facebook")) {
                    if (facebookAd.is_interstitial_ad_loaded()) {
                        goToDetail();
                        facebookAd.show_interstitial_ad();
                    } else {
                        goToDetail();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("unity")) {
                    if (unityAd.is_interstitial_ad_loaded()) {
                        goToDetail();
                        unityAd.show_interstitial_ad();
                    } else {
                        goToDetail();
                    }
                }

                if (Config.ModeAdsInterstitial.equals("adcolony")) {
                    if (adColonyAd.is_interstitial_ad_loaded()) {
                        goToDetail();
                        adColonyAd.show_interstitial_ad();
                    } else {
                        goToDetail();
                    }
                }
            }


        });
        // AsyncTask.execute has to be called on the UI thread, and it is, since this runs from a
        // tap.
        adsAsyncTask.execute();


    }








    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (postsListener != null) myRef.child("posts").removeEventListener(postsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Not cancelable, so back and outside taps cannot close it; only the two buttons below dismiss
     * it.
     */
    public void showDialogVideo() {
        dialogVideoAd.setCancelable(false);
        dialogVideoAd.setContentView(R.layout.dialog_show_ad);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialogVideoAd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnUnlockDialog = dialogVideoAd.findViewById(R.id.btn_unlock);
        TextView title = dialogVideoAd.findViewById(R.id.title);
        ImageView btnClear = dialogVideoAd.findViewById(R.id.clear_dialog);
        // The button starts disabled as "Loading..." and is enabled either straight away by
        // setTextButton or later by setRewardedLoaded.
        btnUnlockDialog.setText("Loading...");
        btnUnlockDialog.setEnabled(false);
        btnUnlockDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideoAd();
                dialogVideoAd.dismiss();
            }
        });

        // The close icon runs the same steps as the unlock button, so closing still tries to play
        // a loaded rewarded video.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideoAd();
                dialogVideoAd.dismiss();
            }
        });
        dialogVideoAd.show();
        // After show, so that with rewarded video off its dismiss closes the dialog again.
        setTextButton();

    }

    /**
     * Dismisses the dialog when rewarded video is switched off, and otherwise enables the button
     * only if the configured network's video is loaded. A mode with no branch here, such as
     * "facebook", leaves the button disabled, so only the close icon can dismiss the dialog.
     */
    private void setTextButton(){

        if (Config.ModeAdsRewardedVideo.equals("0")) {
            dialogVideoAd.dismiss();
        }

        if (Config.ModeAdsRewardedVideo.equals("admob")) {
            if (admobAd.is_rewarded_video_loaded()) {
                btnUnlockDialog.setText(getResources().getText(R.string.text_unlock_ad));
                btnUnlockDialog.setEnabled(true);
            }
        }

        if (Config.ModeAdsRewardedVideo.equals("mopub")) {
            if (mopubAd.is_rewarded_video_loaded()) {
                btnUnlockDialog.setText(getResources().getText(R.string.text_unlock_ad));
                btnUnlockDialog.setEnabled(true);
            }
        }

        if (Config.ModeAdsRewardedVideo.equals("unity")) {
            if (unityAd.is_rewarded_video_loaded()) {
                btnUnlockDialog.setText(getResources().getText(R.string.text_unlock_ad));
                btnUnlockDialog.setEnabled(true);

            }
        }

        if (Config.ModeAdsRewardedVideo.equals("adcolony")) {
            if (adColonyAd.is_rewarded_video_loaded()) {
                btnUnlockDialog.setText(getResources().getText(R.string.text_unlock_ad));
                btnUnlockDialog.setEnabled(true);
            }
        }
    }


}
