/*
 * Opens PrivacyPolicyActivity and checks that the policy shows as rendered text that names
 * AdColony and has no <p> tags left, and that the close button finishes the activity.
 */
package com.telrevio.freeguidediamonds.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telrevio.freeguidediamonds.AppTest;
import com.telrevio.freeguidediamonds.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyPolicyActivityTest extends AppTest {

    @Test
    public void showsPolicyAndCloses() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        String text = ((TextView) policy.findViewById(R.id.msg_privacy_policy)).getText().toString();
        // The text is passed as the failure message, so a failed check prints the whole policy.
        assertTrue(text, text.startsWith("Privacy Policy") && text.contains("AdColony") && !text.contains("<p>"));
        policy.findViewById(R.id.btn_close).performClick();
        assertTrue(policy.isFinishing());
    }
}
