/*
 * Opens posts from a fresh list and checks the detail screen. It covers the six-image layout of
 * the "gun" post and the ways to leave by back or by home. It also checks that a low smiley rating
 * leads to the store page.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.R;

import org.junit.Before;
import org.junit.Test;

public class DetailActivityTest extends AppTest {

    /**
     * Each call builds a new list and starts the detail screen that the clicked card asked for.
     */
    private DetailActivity open(int position) throws Exception {
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        card(home, position).performClick();
        return follow(home, DetailActivity.class);
    }

    @Before
    public void posts() throws Exception {
        database("{" + POSTS + "}");
    }

    @Test
    public void gunPageShowsSixImagesAndHidesTexts() throws Exception {
        // Position 2 is "Weapons", the only post whose written value is "gun".
        DetailActivity detail = open(2);

        // On the gun page the description and written texts are removed from the layout rather
        // than hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.text_description).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.text_written).getVisibility());
        ViewGroup guns = detail.findViewById(R.id.layout_gun);
        assertEquals(View.VISIBLE, guns.getVisibility());
        int[] images = {R.drawable.image_gun_1, R.drawable.image_gun_2, R.drawable.image_gun_3,
                R.drawable.image_gun_4, R.drawable.image_gun_5, R.drawable.image_gun_6};
        int[] views = {R.id.image_gun_1, R.id.image_gun_2, R.id.image_gun_3,
                R.id.image_gun_4, R.id.image_gun_5, R.id.image_gun_6};
        // Each of the six image views must show the drawable of the same number.
        for (int i = 0; i < 6; i++) {
            ImageView image = detail.findViewById(views[i]);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void backHomeAndRating() throws Exception {
        DetailActivity byToolbar = open(0);
        byToolbar.findViewById(R.id.btn_back).performClick();
        assertTrue(byToolbar.isFinishing());

        DetailActivity byKey = open(0);
        byKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());

        // The home button must both start the main screen and finish the detail screen.
        DetailActivity home = open(0);
        home.findViewById(R.id.btn_home).performClick();
        follow(home, MainActivity.class);
        assertTrue(home.isFinishing());

        DetailActivity rating = open(0);
        ViewGroup smiley = rating.findViewById(R.id.smile_rating);
        // The fifth face (index 4) is selected when the screen opens.
        assertTrue(smiley.getChildAt(4).isSelected());
        // Clicking the second face must start the store app view, the first of Rate_App's two
        // links.
        smiley.getChildAt(1).performClick();
        Intent rate = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.telrevio.freeguidediamonds", rate.getDataString());
    }
}
