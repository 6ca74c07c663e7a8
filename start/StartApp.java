/*
 * The app's start here: runs it under Robolectric from its launcher activity, SplashActivity,
 * with the database file named by -Dfirebase.database.file (default stubs/database.json), lets
 * the splash's 3 s pass, then prints what the main screen shows and saves a screenshot of it as
 * target/main-screen.png. Run it with: mvn test -Dtest=StartApp
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevio.freeguidediamonds.Config;
import com.telrevio.freeguidediamonds.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * NATIVE graphics mode makes draw render real pixels, so the saved screenshot is not blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash shows: " + texts(splash.getWindow().getDecorView()));
        // Advancing the main looper by the splash duration runs the splash's delayed start of the
        // next activity.
        ShadowLooper.idleMainLooper(Config.SPLASH_DISPLAY_DURATION, java.util.concurrent.TimeUnit.MILLISECONDS);

        // Robolectric only records the started intent, so the next activity is built by hand from
        // its component class and the same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(type, next).setup().get();
        // Runs the work posted during setup, such as the stub database and ad callbacks, before
        // the screen is read.
        ShadowLooper.idleMainLooper();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Now showing: " + main.getClass().getSimpleName());
        System.out.println("Texts: " + texts(main.getWindow().getDecorView()));
        System.out.println("Ad modes: banner=" + Config.ModeAdsBanner + " interstitial=" + Config.ModeAdsInterstitial
                + " rewarded=" + Config.ModeAdsRewardedVideo);

        View root = main.getWindow().getDecorView();
        // createBitmap throws if the laid-out decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Walks the views depth first and collects each shown TextView, buttons included, as "[text]
     * ". For example, a hidden title followed by a Start button gives "[Start] ". A TextView ends
     * the walk down that branch.
     */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown()) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
