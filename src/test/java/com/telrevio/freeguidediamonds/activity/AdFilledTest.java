/*
 * Drives the two networks whose loads succeed through a full interstitial and a full
 * rewarded-video flow. The interstitial test checks that the start screen shows one on the way to
 * the list. It then checks that each later screen loads its own, and that the list loads again
 * after returning from a post. The rewarded test unlocks a vip post, checks the saved unlock list,
 * and checks that the next dialog waits for the next video.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.telrevio.freeguidediamonds.Ads.AdColonyAd;
import com.telrevio.freeguidediamonds.Ads.UnityAd;
import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.utils.PrefArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/** The networks whose stand-ins fill: their interstitial and rewarded video run through. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdFilledTest extends AppTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        // The test runs once for Config.Unity and once for Config.AdColony.
        return Arrays.asList(new Object[][] {{Config.Unity}, {Config.AdColony}});
    }

    private final String network;

    public AdFilledTest(String network) {
        this.network = network;
    }

    @Before
    public void ids() throws Exception {
        database("{" + POSTS + "}");
        Config.UnityGameID = "game";
        Config.UnityAdInterUnitId = "video";
        Config.UnityAdRewardedVideoUnitId = "rewardedVideo";
        Config.AdColonyAppId = "app";
        Config.AdColonyInterUnitId = "zone_inter";
        Config.AdColonyRewardedVideoUnitId = "zone_reward";
    }

    /**
     * Picks the flag of whichever network this run tests.
     */
    private boolean interstitialLoaded(UnityAd unity, AdColonyAd adColony) {
        return network.equals(Config.Unity) ? unity.is_interstitial_ad_loaded() : adColony.is_interstitial_ad_loaded();
    }

    @Test
    public void interstitialIsShownOnTheWayToTheList() throws Exception {
        // Only the interstitial is on; the other formats stay "0" from resetApp.
        Config.ModeAdsInterstitial = network;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> interstitialLoaded(main.unityAd, main.adColonyAd), 5000));

        main.findViewById(R.id.btn_start).performClick();
        // The flag turns false right after the click, so that click showed the loaded
        // interstitial.
        assertFalse(interstitialLoaded(main.unityAd, main.adColonyAd));
        HomeActivity home = follow(main, HomeActivity.class);
        // The mode is unchanged, so no load has failed on this path.
        assertEquals(network, Config.ModeAdsInterstitial);

        // A free post and back: after each interstitial shown, the list's next one loads.
        assertTrue(waitFor(() -> interstitialLoaded(home.unityAd, home.adColonyAd), 3000));
        card(home, 0).performClick();
        DetailActivity detail = follow(home, DetailActivity.class);
        assertTrue(waitFor(() -> interstitialLoaded(detail.unityAd, detail.adColonyAd), 3000));
        detail.findViewById(R.id.btn_back).performClick();
        // Back finishes the detail screen, and the list's interstitial must then load again.
        assertTrue(detail.isFinishing());
        assertTrue(waitFor(() -> interstitialLoaded(home.unityAd, home.adColonyAd), 3000));
    }

    @Test
    public void rewardedVideoUnlocksLockedPost() throws Exception {
        // Only the rewarded video is on.
        Config.ModeAdsRewardedVideo = network;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 1 is the vip post "Events", locked because no unlock is saved.
        assertTrue(locked(card(home, 1)));

        // Card 3 is fetched first, while the list is settled, so it can be clicked after the
        // unlock.
        View other = card(home, 3);
        card(home, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button unlock = dialog.findViewById(R.id.btn_unlock);
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.text_unlock_ad), unlock.getText().toString());
        unlock.performClick();
        // Showing the video and earning the reward close the dialog and save the post's id.
        assertFalse(dialog.isShowing());
        // Exactly one unlock is saved: id 1.
        assertEquals(Collections.singletonList("1"), PrefArrayList.loadArray(RuntimeEnvironment.getApplication()));

        // The next video is being loaded: the dialog waits for it.
        other.performClick();
        Button next = ShadowDialog.getLatestDialog().findViewById(R.id.btn_unlock);
        // While the next video loads, the button shows this literal text and stays disabled.
        assertEquals("Loading...", next.getText().toString());
        assertFalse(next.isEnabled());
        assertTrue(waitFor(() -> next.isEnabled(), 3000));
        assertEquals(home.getString(R.string.text_unlock_ad), next.getText().toString());
        // The earlier unlock already shows on the existing list.
        assertFalse(locked(card(home, 1)));

        // A fresh list reads the saved unlocks: post 1 opens, and post 3 stays locked.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(locked(card(again, 1)));
        assertTrue(locked(card(again, 3)));
    }
}
