/*
 * Displays the privacy policy HTML from Utils as styled text on a screen with a transparent window
 * background, closed by its close button.
 */
package com.telrevio.freeguidediamonds.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.utils.Utils;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private static final String TAG = "PrivacyPolicyActivity";

    TextView tvDocument;
    ImageView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Removes the window's own background fill, leaving only what the layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvDocument = findViewById(R.id.msg_privacy_policy);
        btnClose = findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() returns to the activity that opened this one.
                finish();
            }
        });

        // From API 24 the two-argument fromHtml is used with flags 0, which is
        // Html.FROM_HTML_MODE_LEGACY; older releases only have the one-argument form, which parses
        // the same way.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N){

            tvDocument.setText(Html.fromHtml(Utils.getPrivacyPolicy(), 0));

        } else {
            tvDocument.setText(Html.fromHtml(Utils.getPrivacyPolicy()));


        }

    }
}
