/*
 * Checks the post list screen. It covers loading from the database file, locking vip posts and
 * applying saved unlocks. It also covers the offline and switched-off states, the bundled fallback
 * data, and the toolbar buttons. Several tests idle the main looper after an action, because posts
 * and images arrive through background work.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.utils.PrefArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;

public class HomeActivityTest extends AppTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * An adapter that was never set counts as an empty list.
     */
    private static int count(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsPostsLocksVipAndAppliesSavedUnlocks() throws Exception {
        database("{" + POSTS + "}");
        // Saved id "3" unlocks the vip post at position 3.
        PrefArrayList.saveArray(RuntimeEnvironment.getApplication(), "3");
        // Unlocked when the list was longer: skipped.
        PrefArrayList.saveArray(RuntimeEnvironment.getApplication(), "7");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // All four posts are listed: 0 is free, 1 is vip and locked, and 3 is vip but unlocked.
        assertEquals(4, count(home));
        View first = card(home, 0);
        assertEquals("Daily", text(first, R.id.text_title));
        assertEquals("About Daily", text(first, R.id.text_description));
        assertFalse(locked(first));
        assertTrue(locked(card(home, 1)));
        assertFalse(locked(card(home, 3)));
        ImageView image = first.findViewById(R.id.imageView);
        // The card image comes from the drawable resource in its imageURL and must become a bitmap
        // within 10 s.
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 10000));
    }

    @Test
    public void offlineShowsNoWifiThenTryAgainLoadsOnceOnline() throws Exception {
        database("{" + POSTS + "}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, NetworkState.isOnline returns false when the screen starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This second offline screen is kept for the last check.
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        View noWifi = home.findViewById(R.id.layout_no_wifi);
        assertEquals(View.VISIBLE, noWifi.getVisibility());
        assertEquals(0, count(home));

        home.findViewById(R.id.btn_try_again).performClick();
        idle();
        // Trying again while still offline leaves the no-wifi layout shown.
        assertEquals(View.VISIBLE, noWifi.getVisibility());

        // A connected wifi network makes the next try load the four posts and hide the no-wifi
        // layout.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.btn_try_again).performClick();
        idle();
        assertEquals(View.GONE, noWifi.getVisibility());
        assertEquals(4, count(home));

        // Leaving before the posts arrive: the destroyed screen gets no list.
        left.get().findViewById(R.id.btn_try_again).performClick();
        // The screen is destroyed before the looper is idled, so the load can't finish while it is
        // alive.
        left.pause().stop().destroy();
        idle();
        assertEquals(0, count(left.get()));
    }

    @Test
    public void switchedOffForAllVersionsOrThisOne() throws Exception {
        database("{" + POSTS + "}");
        // MODE_OFF_VERSION values "all" and "5" each switch the list off, disable try-again, and
        // show the no-wifi layout.
        for (String version : new String[] {"all", "5"}) {
            Config.MODE_OFF_VERSION = version;
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle();
            assertEquals(version, View.VISIBLE, home.findViewById(R.id.layout_no_wifi).getVisibility());
            assertFalse(version, home.findViewById(R.id.btn_try_again).isEnabled());
            assertEquals(version, 0, count(home));
        }
        // Value "4" leaves the four posts loading.
        Config.MODE_OFF_VERSION = "4";
        assertEquals(4, count(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }

    /** Config.offlineDataJson is a compile-time constant, so the bundled load is called as loadJSON would. */
    @Test
    public void bundledPostsFromAssets() throws Exception {
        // The online list is empty, so any cards shown come from the bundled file.
        database("{'posts':[]}");
        // Saved id "5" lies past the bundled posts and so unlocks none of them.
        PrefArrayList.saveArray(RuntimeEnvironment.getApplication(), "5");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Method offline = HomeActivity.class.getDeclaredMethod("offlineLoadJSON");
        offline.setAccessible(true);
        offline.invoke(home);

        // The bundled data holds three posts; the first is "Getting started" and the third is
        // locked.
        assertEquals(3, count(home));
        assertEquals("Getting started", text(card(home, 0), R.id.text_title));
        assertTrue(locked(card(home, 2)));
    }

    @Test
    public void lockedPostWithRewardedVideoOffOpensNoDialog() throws Exception {
        database("{" + POSTS + "}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the rewarded mode at "0" from resetApp, a locked post gets no visible dialog and
        // stays locked.
        card(home, 1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(locked(card(home, 1)));
    }

    /** Unity's listeners hear every placement: an interstitial seen to the end is no reward. */
    @Test
    public void unityInterstitialBeforeDetailUnlocksNothing() throws Exception {
        database("{" + POSTS + "}");
        Config.UnityGameID = "game";
        Config.UnityAdInterUnitId = "video";
        Config.UnityAdRewardedVideoUnitId = "rewardedVideo";
        // Both interstitial and rewarded video use Config.Unity, so a reward listener also hears
        // the interstitial finish.
        Config.ModeAdsInterstitial = Config.ModeAdsRewardedVideo = Config.Unity;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> home.unityAd.is_interstitial_ad_loaded() && home.unityAd.is_rewarded_video_loaded(), 3000));

        // Opening a free post shows the Unity interstitial on the way to the detail screen.
        card(home, 0).performClick();
        follow(home, DetailActivity.class);
        // Nothing was unlocked, and the rewarded video remains loaded for later.
        assertTrue(PrefArrayList.loadArray(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(home.unityAd.is_rewarded_video_loaded());
    }

    @Test
    public void freePostOpensDetail() throws Exception {
        database("{" + POSTS + "}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        card(home, 0).performClick();
        DetailActivity detail = follow(home, DetailActivity.class);

        // The detail screen shows the clicked post's title, description and written values.
        assertEquals("Daily", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("About Daily", ((TextView) detail.findViewById(R.id.text_description)).getText().toString());
        assertEquals("guide", ((TextView) detail.findViewById(R.id.text_written)).getText().toString());
        // A post whose written value is "guide" gets no gun layout.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_gun).getVisibility());
    }

    @Test
    public void toolbarBackFinishesAndHomeOpensMain() throws Exception {
        database("{" + POSTS + "}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home button starts the main screen and finishes the list.
        home.findViewById(R.id.btn_home).performClick();
        assertNotNull(follow(home, MainActivity.class));
        assertTrue(home.isFinishing());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The back button only finishes the list.
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
    }
}
