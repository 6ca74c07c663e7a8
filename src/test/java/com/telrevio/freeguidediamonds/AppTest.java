package com.telrevio.freeguidediamonds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app's tests: a fresh Config, a small database file of the test's own for
 * the Firebase stand-in, and a main looper that is idled in small steps while background work
 * (AsyncTask, Picasso, the ad SDKs) goes on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        for (Field f : Config.class.getFields()) {
            if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
                f.set(null, f.getName().startsWith("Mode") || f.getName().startsWith("MODE") ? "0" : "");
            }
        }
        Config.MODE_OFF_RUN = false;
        // Like the real SDKs, the stand-ins hold process-wide listeners: no earlier test's activity is told.
        for (String name : new String[] {"listeners", "ready"}) {
            Field f = Class.forName("com.unity3d.ads.UnityAds").getDeclaredField(name);
            f.setAccessible(true);
            ((Collection<?>) f.get(null)).clear();
        }
        Field reward = Class.forName("com.adcolony.sdk.AdColony").getDeclaredField("rewardListener");
        reward.setAccessible(true);
        reward.set(null, null);
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.telrevio.freeguidediamonds.com.squareup.picasso").close();
    }

    /** Points the database stand-in at a file holding this JSON. */
    protected static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    /** Idles the main looper in small steps, with short real sleeps, until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    protected static void idle() {
        waitFor(() -> false, 300);
    }

    /** A post of the database's "posts" node, or of the bundled file. */
    protected static String post(int id, String title, String written, String state) {
        return "{'id':" + id + ",'title':'" + title + "','description':'About " + title + "','written':'"
                + written + "','state':'" + state + "','imageURL':'android.resource://" + BuildConfig.APPLICATION_ID
                + "/drawable/image_gun_" + (id % 6 + 1) + "'}";
    }

    /** Four posts: two free ones, one of them the "gun" page, and two vip ones. */
    protected static final String POSTS = "'posts':[" + post(0, "Daily", "guide", "free") + ","
            + post(1, "Events", "guide", "vip") + "," + post(2, "Weapons", "gun", "free") + ","
            + post(3, "Bonus", "guide", "vip") + "]";

    protected static boolean locked(View card) {
        return card.findViewById(R.id.layout_lock).getVisibility() == View.VISIBLE;
    }

    /** The card of this position, once the list has laid it out. */
    protected static View card(Activity home, int position) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that this one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
