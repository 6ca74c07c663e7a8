/*
 * Shows one guide entry whose image, title, description and author text arrive as intent extras,
 * and puts interstitial ads on the way out of the screen. onCreate binds the views, wires the
 * toolbar and smiley rating, builds all five ad objects, then creates the banner and interstitial
 * named by the Config mode strings. The toolbar back arrow and the back key both go through
 * showInterstitialAd, which either finishes and shows an ad that has loaded or hands off to
 * dialogLoading to wait. An entry whose written text is "gun" replaces the text with a fixed grid
 * of six gun images.
 */
package com.telrevio.freeguidediamonds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.hsalf.smileyrating.SmileyRating;
import com.squareup.picasso.Picasso;

public class DetailActivity extends AppCompatActivity {

    public static final String TAG = "DetailActivity";

    TextView mTitle, mDescription, mWritten;
    ImageView mImageTop;

    LinearLayout mLayoutGun;
    /**
     * Six image slots filled only by setPageImage, each paired by index with the name views below.
     */
    ImageView mImageGun1, mImageGun2, mImageGun3, mImageGun4, mImageGun5, mImageGun6;
    TextView mTextGun1, mTextGun2, mTextGun3, mTextGun4, mTextGun5, mTextGun6;

    SmileyRating smileyRating;
    /**
     * All five ad objects exist whatever the modes are, because dialogLoading hands every one of
     * them to AdsAsyncTask.
     */
    AdmobAd admobAd;
    FacebookAd facebookAd;
    MopubAd mopubAd;
    UnityAd unityAd;
    AdColonyAd adColonyAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_detail);

        mImageTop = findViewById(R.id.image_top);
        mTitle = findViewById(R.id.text_title);
        mDescription = findViewById(R.id.text_description);
        mWritten = findViewById(R.id.text_written);

        mLayoutGun = findViewById(R.id.layout_gun);
        mImageGun1 = findViewById(R.id.image_gun_1);
        mImageGun2 = findViewById(R.id.image_gun_2);
        mImageGun3 = findViewById(R.id.image_gun_3);
        mImageGun4 = findViewById(R.id.image_gun_4);
        mImageGun5 = findViewById(R.id.image_gun_5);
        mImageGun6 = findViewById(R.id.image_gun_6);

        mTextGun1 = findViewById(R.id.name_gun_1);
        mTextGun2 = findViewById(R.id.name_gun_2);
        mTextGun3 = findViewById(R.id.name_gun_3);
        mTextGun4 = findViewById(R.id.name_gun_4);
        mTextGun5 = findViewById(R.id.name_gun_5);
        mTextGun6 = findViewById(R.id.name_gun_6);

        setToolbar();

        smileyRating = findViewById(R.id.smile_rating);
        // Preselects the top face, so the widget opens on the best rating.
        smileyRating.setRating(SmileyRating.Type.GREAT, true);
        smileyRating.setRating(5, true);
        // Any face the user picks, good or bad, calls Rate_App; the selected type is not read.
        smileyRating.setSmileySelectedListener(new SmileyRating.OnSmileySelectedListener() {
            @Override
            public void onSmileySelected(SmileyRating.Type type) {
                Utils.Rate_App(DetailActivity.this);
            }
        });

        // These must be built before createBannerAd and createInterstitialAd run, since both call
        // methods on them.
        admobAd = new AdmobAd(this);
        facebookAd = new FacebookAd(this);
        mopubAd = new MopubAd(this);
        unityAd = new UnityAd(this);
        adColonyAd = new AdColonyAd(this);

        createBannerAd();
        createInterstitialAd();

        // With no extras, every view keeps its layout default and no gun grid is shown.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Picasso loads the image asynchronously; fit sizes it to the ImageView's bounds and
            // centerInside keeps its aspect ratio.
            Picasso.get().load(extras.getString("image_url")).fit().centerInside().into(mImageTop);
            mTitle.setText(extras.getString("text_title"));
            mDescription.setText(extras.getString("text_description"));
            mWritten.setText(extras.getString("text_written"));

            // A written value of "gun" in any case, for example "Gun" or "GUN", hides the author
            // and description views and shows the gun grid; the title and top image stay.
            if(extras.getString("text_written").equalsIgnoreCase("gun")) {
                mWritten.setVisibility(View.GONE);
                mDescription.setVisibility(View.GONE);
                setPageImage();
            }
        }
    }

    /**
     * Shows the gun layout and fills its six images from bundled drawables, the same set for every
     * entry whatever the extras hold.
     */
    private void setPageImage() {
        mLayoutGun.setVisibility(View.VISIBLE);

        mImageGun1.setImageResource(R.drawable.image_gun_1);
        mImageGun2.setImageResource(R.drawable.image_gun_2);
        mImageGun3.setImageResource(R.drawable.image_gun_3);
        mImageGun4.setImageResource(R.drawable.image_gun_4);
        mImageGun5.setImageResource(R.drawable.image_gun_5);
        mImageGun6.setImageResource(R.drawable.image_gun_6);
    }

    /**
     * Each mode check is independent, so only the network whose name matches ModeAdsBanner gets a
     * banner; "0" or any other string, including "unity" and "adcolony", creates none.
     */
    private void createBannerAd() {

        if(Config.ModeAdsBanner.equals("0")) {
        }

        if(Config.ModeAdsBanner.equals("admob")) {
            admobAd.createBanner();
            admobAd.show_banner_ad(true);
        }
        if(Config.ModeAdsBanner.equals("mopub")) {
            mopubAd.createBanner();
            mopubAd.show_banner_ad(true);
        }
        if(Config.ModeAdsBanner.equals("facebook")) {
            facebookAd.createBanner();
            facebookAd.show_banner_ad(true);
        }
    }

    /**
     * Loads ahead of time the interstitial that showInterstitialAd and dialogLoading later test
     * with is_interstitial_ad_loaded; only the network that matches ModeAdsInterstitial is
     * created.
     */
    private void createInterstitialAd() {
        if(Config.ModeAdsInterstitial.equals("0")) {
        }

        if(Config.ModeAdsInterstitial.equals("admob")) {
            admobAd.createInterstitial();
        }
        if(Config.ModeAdsInterstitial.equals("mopub")) {
            mopubAd.createInterstitial();
        }
        if(Config.ModeAdsInterstitial.equals("facebook")) {
            facebookAd.createInterstitial();
        }
        if(Config.ModeAdsInterstitial.equals("unity")) {
            unityAd.createInterstitial();
        }
        if(Config.ModeAdsInterstitial.equals("adcolony")) {
            adColonyAd.createInterstitial();
        }
    }

    /**
     * For the active network, a loaded ad leads to finish and then the ad, so closing the ad
     * returns the user to the previous screen; an ad not yet loaded goes to dialogLoading. A mode
     * string matching none of the branches does nothing, and the activity stays open.
     */
    private void showInterstitialAd() {
        if(Config.ModeAdsInterstitial.equals("0")) {
            back();
        }

        if(Config.ModeAdsInterstitial.equals("admob")) {
            if (admobAd.is_interstitial_ad_loaded()) {
                back();
                admobAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }
        if(Config.ModeAdsInterstitial.equals("mopub")) {
            if (mopubAd.is_interstitial_ad_loaded()) {
                back();
                mopubAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }
        if(Config.ModeAdsInterstitial.equals("facebook")) {
            if (facebookAd.is_interstitial_ad_loaded()) {
                back();
                facebookAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }
        if(Config.ModeAdsInterstitial.equals("unity")) {
            if (unityAd.is_interstitial_ad_loaded()) {
                back();
                unityAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }
        if(Config.ModeAdsInterstitial.equals("adcolony")) {
            if (adColonyAd.is_interstitial_ad_loaded()) {
                back();
                adColonyAd.show_interstitial_ad();
            } else {
                dialogLoading();
            }
        }
    }

    /**
     * Waits through AdsAsyncTask, passing timeOfDialogAds and every ad object. The callback ignores
     * its result. In every mode it finishes the activity, and it shows the ad only if it has loaded
     * by then.
     */
    public void dialogLoading() {
        new AdsAsyncTask(this, Config.timeOfDialogAds, admobAd, mopubAd,
                facebookAd, unityAd, adColonyAd, new AdsAsyncTask.Callback() {
            @Override
            public void processData(Boolean result) {
                // Same branches as showInterstitialAd, except that an ad still unloaded ends in
                // back() instead of another wait, so for each known mode the user leaves the
                // screen after one wait at most.
                if(Config.ModeAdsInterstitial.equals("0")) {
                    back();
                }
                if(Config.ModeAdsInterstitial.equals("admob")) {
                    if(admobAd.is_interstitial_ad_loaded()) {
                        back();
                        admobAd.show_interstitial_ad();
                    } else {
                        back();
                    }
                }
                if(Config.ModeAdsInterstitial.equals("mopub")) {
                    if(mopubAd.is_interstitial_ad_loaded()) {
                        back();
                        mopubAd.show_interstitial_ad();
                    } else {
                        back();
                    }
                }
                if(Config.ModeAdsInterstitial.equals("facebook")) {
                    if(facebookAd.is_interstitial_ad_loaded()) {
                        back();
                        facebookAd.show_interstitial_ad();
                    } else {
                        back();
                    }
                }
                if(Config.ModeAdsInterstitial.equals("unity")) {
                    if(unityAd.is_interstitial_ad_loaded()) {
                        back();
                        unityAd.show_interstitial_ad();
                    } else {
                        back();
                    }
                }
                if(Config.ModeAdsInterstitial.equals("adcolony")) {
                    if(adColonyAd.is_interstitial_ad_loaded()) {
                        back();
                        adColonyAd.show_interstitial_ad();
                    } else {
                        back();
                    }
                }
            }
        }).execute();
    }

    /**
     * Wires the toolbar: the back arrow takes the interstitial path, while home opens MainActivity
     * with no ad.
     */
    private void setToolbar() {

        ImageView btnBack = findViewById(R.id.btn_back);
        LinearLayout btnHome = findViewById(R.id.btn_home);
        TextView textName = findViewById(R.id.text_name);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity keeps this screen from staying on the back
                // stack under it.
                Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first gets its default handling, then starts the interstitial path.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            showInterstitialAd();
        }
        // Returns false for every key code, so keys other than back are reported as unhandled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the platform's default back handling.
        super.onBackPressed();
    }

    /**
     * Shared exit used by each ad branch; it only finishes this activity, so whatever lies beneath
     * it on the back stack shows next.
     */
    private void back() {
        finish();
    }
}
