/*
 * Stand-in for the SmileyRating widget (not served here): a row of five choices, worst to best,
 * each a plain coloured box with a short word; the selected one is marked. Tapping a choice
 * selects it and tells the listener.
 */
package com.hsalf.smileyrating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileyRating extends LinearLayout {

    public enum Type { TERRIBLE, BAD, OKAY, GOOD, GREAT }

    public interface OnSmileySelectedListener {
        void onSmileySelected(Type type);
    }

    private static final String[] WORDS = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private final TextView[] choices = new TextView[5];
    private OnSmileySelectedListener listener;

    public SmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < choices.length; i++) {
            final Type type = Type.values()[i];
            TextView choice = new TextView(context);
            choice.setText(WORDS[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextColor(Color.WHITE);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(type, true);
                    if (listener != null) {
                        listener.onSmileySelected(type);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(4, 4, 4, 4);
            addView(choice, params);
            choices[i] = choice;
        }
        setRating(Type.OKAY, false);
    }

    /**
     * In this stub animate is ignored and the chosen box turns orange at once, whereas the
     * SmileyRating library animates its smiley to the choice when animate is true.
     */
    public void setRating(Type type, boolean animate) {
        for (int i = 0; i < choices.length; i++) {
            boolean selected = i == type.ordinal();
            choices[i].setBackgroundColor(selected ? Color.rgb(255, 143, 0) : Color.GRAY);
            choices[i].setSelected(selected);
        }
    }

    public void setRating(int rating, boolean animate) {
        setRating(Type.values()[rating - 1], animate);
    }

    public void setSmileySelectedListener(OnSmileySelectedListener listener) {
        this.listener = listener;
    }
}
