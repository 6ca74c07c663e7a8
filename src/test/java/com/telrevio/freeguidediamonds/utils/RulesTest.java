/*
 * Checks three rules the app relies on. PrefArrayList keeps saved strings in order with
 * duplicates. DataItem's vip and free states match only the exact lowercase strings, and setFree
 * switches an item to free. AdsAsyncTask's loading wait ends as soon as a Unity interstitial
 * loads.
 */
package com.telrevio.freeguidediamonds.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.telrevio.freeguidediamonds.Ads.UnityAd;
import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.activity.MainActivity;
import com.telrevio.freeguidediamonds.model.DataItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void savedUnlocksKeepTheirOrderAndCount() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing saved yet gives an empty list, not null.
        assertEquals(Collections.emptyList(), PrefArrayList.loadArray(context));
        PrefArrayList.saveArray(context, "3");
        PrefArrayList.saveArray(context, "1");
        // Saving "3" again adds a second entry, so loadArray returns a list of three rather than a
        // set of two.
        PrefArrayList.saveArray(context, "3");
        assertEquals(Arrays.asList("3", "1", "3"), PrefArrayList.loadArray(context));
    }

    @Test
    public void onlyExactStatesAreFreeOrVip() {
        DataItem vip = new DataItem("u", "t", "d", "w", "vip");
        DataItem upper = new DataItem("u", "t", "d", "w", "VIP");
        assertTrue(vip.isVip() && !vip.isFree());
        // "VIP" in capitals is neither vip nor free, because the states are compared
        // case-sensitively.
        assertFalse(upper.isVip() || upper.isFree());
        upper.setFree();
        assertTrue(upper.isFree() && !upper.isVip());
    }

    /** The wait without a loaded ad is timed in MainActivityTest; here the ad loads during it. */
    @Test
    public void loadingWaitEndsWhenTheAdLoads() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Config.ModeAdsInterstitial = Config.Unity;
        Config.UnityGameID = "game";
        Config.UnityAdInterUnitId = "video";
        UnityAd unity = new UnityAd(activity);
        unity.createInterstitial();
        AtomicLong done = new AtomicLong();
        long start = System.currentTimeMillis();
        // Only the Unity ad is handed to the task; the callback stamps the time it runs, so done
        // stays 0 until then.
        new AdsAsyncTask(activity, 8, null, null, null, unity, null,
                result -> done.set(System.currentTimeMillis())).execute();

        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // After 1.5 s the callback has still not run, so the task does not return at once.
        assertEquals(0, done.get());
        assertTrue(waitFor(() -> done.get() != 0, 10000));
        // Finishing under 4000 ms after start, far below the 9000 ms or more timed without an ad,
        // shows the load cut the wait short.
        assertTrue(done.get() - start < 4000);
    }
}
