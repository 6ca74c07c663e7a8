/*
 * Feeds SplashActivity a database through AppTest's database helper and checks what it copies into
 * Config's static fields. Every ad id and mode must come from the config node, and the offline
 * flags must be set. MainActivity must start only once 3000 ms of main-looper time have passed.
 * The second test checks that a missing mode_off_run turns that flag off.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    @Test
    public void showsVersionReadsConfigAndOpensMainAfterThreeSeconds() throws Exception {
        // Each id is a distinct two-letter value, so the joined string below shows at once any
        // field read from the wrong key; org.json accepts the single quotes.
        database("{'config':{'admob':{'admob_banner_id':'ab','admob_interstitial_id':'ai','admob_rewarded_id':'ar'},"
                + "'mopub':{'mopub_banner_id':'mb','mopub_interstitial_id':'mi','mopub_rewarded_id':'mr'},"
                + "'facebook':{'facebook_banner_id':'fb','facebook_interstitial_id':'fi'},"
                + "'unity':{'unity_app_id':'ug','unity_interstitial_id':'ui','unity_rewarded_id':'ur'},"
                + "'adcolony':{'adcolony_app_id':'cg','adcolony_interstitial_id':'ci','adcolony_rewarded_id':'cr'},"
                + "'mode_ads_banner':'facebook','mode_ads_interstitial':'unity','mode_ads_rewarded':'adcolony',"
                + "'mode_ads_banner_onfail':'mopub','mode_ads_interstitial_onfail':'admob','mode_ads_rewarded_onfail':'unity',"
                + "'mode_off_run':'true','mode_off_version':'4'}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The version label reads "V: " followed by the app's version name.
        assertEquals("V: 1.0", ((TextView) splash.findViewById(R.id.text_v)).getText().toString());
        String ids = String.join(",", Config.AdmobBannerUnitId, Config.AdmobInterUnitId, Config.AdmobRewardedVideoUnitId,
                Config.MopubBannerUnitId, Config.MopubInterUnitId, Config.MopubRewardedVideoUnitId,
                Config.FacebookBannerUnitId, Config.FacebookInterUnitId,
                Config.UnityGameID, Config.UnityAdInterUnitId, Config.UnityAdRewardedVideoUnitId,
                Config.AdColonyAppId, Config.AdColonyInterUnitId, Config.AdColonyRewardedVideoUnitId);
        assertEquals("ab,ai,ar,mb,mi,mr,fb,fi,ug,ui,ur,cg,ci,cr", ids);
        String modes = String.join(",", Config.ModeAdsBanner, Config.ModeAdsInterstitial, Config.ModeAdsRewardedVideo,
                Config.ModeAdsBannerOnFail, Config.ModeAdsInterstitialOnFail, Config.ModeAdsRewardedVideoOnFail);
        // Each fallback mode differs from its primary mode, so swapping a primary key with its
        // onfail key would change this string.
        assertEquals("facebook,unity,adcolony,mopub,admob,unity", modes);
        // The string 'true' in the file becomes the boolean true.
        assertTrue(Config.MODE_OFF_RUN);
        assertEquals("4", Config.MODE_OFF_VERSION);

        // The main looper's clock is moved 2900 ms on, just short of the 3000 ms delay, so nothing
        // has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The final 100 ms reaches exactly 3000 ms, which runs the delayed start of MainActivity
        // and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingModeOffRunIsOff() throws Exception {
        database("{'config':{'mode_off_version':'4'}}");
        // Set to true first, so the false read afterwards proves the missing key reset it rather
        // than the field's default.
        Config.MODE_OFF_RUN = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(Config.MODE_OFF_RUN);
        assertEquals("4", Config.MODE_OFF_VERSION);
    }
}
