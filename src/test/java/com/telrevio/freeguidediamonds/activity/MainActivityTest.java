/*
 * Drives MainActivity under Robolectric in three tests. The first clicks each main button and
 * reads the intent each click starts. The second sets both ad modes to AdMob and checks three
 * things: the banner view is attached, the start button is held behind a loading dialog, and both
 * modes end at "0" after the loads fail. The third checks that a MoPub banner mode ends at "0"
 * once the MoPub SDK reports it is initialized.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void buttonsOpenListStorePageShareAndPolicy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_start).performClick();
        follow(main, HomeActivity.class);

        main.findViewById(R.id.btn_rate).performClick();
        // getNextStartedActivity removes the intent it returns, so the share click below reads its
        // own intent rather than the rate one.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.telrevio.freeguidediamonds", rate.getDataString());

        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser as its EXTRA_INTENT, so its action, type and
        // text are checked on the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.telrevio.freeguidediamonds"));

        main.findViewById(R.id.btn_privacy_policy).performClick();
        follow(main, PrivacyPolicyActivity.class);
    }

    /** AdMob's servers can't be reached here: its loads fail and the modes fall back. */
    @Test
    public void admobBannerLifecycleAndStartAfterTheLoadingWait() throws Exception {
        // Both modes are set before setup, so the activity builds its banner and interstitial
        // through AdMob from the start.
        Config.ModeAdsBanner = Config.ModeAdsInterstitial = Config.Admob;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        ViewGroup content = main.findViewById(android.R.id.content);
        // The banner is found by position: the first child of the content view's second child, so
        // this breaks if the layout order changes.
        View banner = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With no ad able to load, at least 9000 ms must pass between the click and the next
        // activity, which shows the full loading wait ran.
        long started = System.currentTimeMillis();
        main.findViewById(R.id.btn_start).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // peekNextStartedActivity leaves the intent queued, so follow can still read it after the
        // wait.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 20000));
        assertTrue(System.currentTimeMillis() - started >= 9000);
        assertFalse(loading.isShowing());
        follow(main, HomeActivity.class);
        assertTrue(waitFor(() -> Config.ModeAdsBanner.equals("0") && Config.ModeAdsInterstitial.equals("0"), 30000));

        // Runs the rest of the lifecycle so the banner's pause, resume and destroy paths execute
        // once without throwing.
        controller.pause().resume().pause().stop().destroy();
    }

    /** MoPub's banner is loaded once its SDK is ready; the load then fails for want of a server. */
    @Test
    public void mopubBannerLoadsOnceTheSdkIsReady() throws Exception {
        Config.ModeAdsBanner = Config.Mopub;
        // A non-empty unit id lets the banner load actually be tried, so its failure is what turns
        // the mode into "0".
        Config.MopubBannerUnitId = "mopub-unit";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> Config.ModeAdsBanner.equals("0"), 30000));
        assertTrue(MoPub.isSdkInitialized());
    }
}
