/*
 * Runs one app start per ad network with every ad load failing. For each network, it checks that
 * each format's Config mode moves to its OnFail value and that posts still open. The ids are set
 * up so the chosen network's own ids are the ones that fail, while the rewarded fallback network
 * gets ids that load. Where the network offers a rewarded video, the unlock dialog must end up
 * ready through that fallback.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collection;

/**
 * Every network's failed loads: the real SDKs reach no server here, the stand-ins fail on empty
 * ids. Each format falls back to its OnFail mode; the rewarded video retries on the fallback.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdFailuresTest extends AppTest {

    /**
     * Each run is named after the network value in its row.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        // Each row gives a network, whether its banner is exercised, and whether its rewarded
        // video is exercised.
        return Arrays.asList(new Object[][] {
                {Config.Admob, true, true}, {Config.Facebook, true, false}, {Config.Mopub, true, false},
                {Config.Unity, false, true}, {Config.AdColony, false, true}});
    }

    private final String network;
    private final boolean banner;
    private final boolean rewarded;

    public AdFailuresTest(String network, boolean banner, boolean rewarded) {
        this.network = network;
        this.banner = banner;
        this.rewarded = rewarded;
    }

    @Test
    public void failedLoadsFallBack() throws Exception {
        database("{" + POSTS + "}");
        Config.AdmobBannerUnitId = Config.AdmobInterUnitId = Config.AdmobRewardedVideoUnitId = "admob-unit";
        Config.FacebookBannerUnitId = Config.FacebookInterUnitId = "facebook-placement";
        Config.MopubBannerUnitId = Config.MopubInterUnitId = "mopub-unit";
        // Unity falls back to AdColony, and every other network falls back to Unity.
        String fallback = network.equals(Config.Unity) ? Config.AdColony : Config.Unity;
        // Only the fallback network gets non-empty ids. For the Unity row, only the AdColony ids
        // are set, so Unity fails and AdColony can load.
        if (network.equals(Config.Unity)) {
            Config.AdColonyAppId = Config.AdColonyRewardedVideoUnitId = "zone";
        } else {
            Config.UnityGameID = Config.UnityAdRewardedVideoUnitId = "placement";
        }
        // "0" turns a format off. The OnFail modes of banner and interstitial stay "0" from
        // resetApp.
        Config.ModeAdsBanner = banner ? network : "0";
        Config.ModeAdsInterstitial = network;
        Config.ModeAdsRewardedVideo = rewarded ? network : "0";
        Config.ModeAdsRewardedVideoOnFail = fallback;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (banner) {
            ViewGroup content = home.findViewById(android.R.id.content);
            // Child 1 of the content frame is the container the banner created. Its child 0, the
            // banner view, is visible before the load has failed.
            assertEquals(View.VISIBLE, ((ViewGroup) content.getChildAt(1)).getChildAt(0).getVisibility());
        }

        // Waits up to 30 s of real time for both failed formats to fall back to "0" and for the
        // rewarded mode to leave the tested network.
        assertTrue(waitFor(() -> Config.ModeAdsInterstitial.equals("0") && Config.ModeAdsBanner.equals("0")
                && !Config.ModeAdsRewardedVideo.equals(network), 30000));
        // For rows without a rewarded video, the mode began at "0" and no load changed it.
        assertEquals(rewarded ? fallback : "0", Config.ModeAdsRewardedVideo);

        // Even with the interstitial failed, a free post still opens the detail screen.
        card(home, 0).performClick();
        follow(home, DetailActivity.class);
        if (rewarded) {
            // Position 1 is a vip post, so clicking it opens the unlock dialog.
            card(home, 1).performClick();
            Button unlock = ShadowDialog.getLatestDialog().findViewById(R.id.btn_unlock);
            // The button becomes enabled only once the fallback network's video has loaded.
            assertTrue(waitFor(() -> unlock.isEnabled(), 3000));
            assertEquals(home.getString(R.string.text_unlock_ad), unlock.getText().toString());
        }
    }
}
