/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButton (the SegmentedButton library,
 * which no repository here serves). Written from the app's callers: a centred, clickable text
 * that reads android:text and the other TextView attributes from its layout. Its group marks it
 * with setSelected, and the selected button is drawn filled.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SegmentedButton extends AppCompatTextView {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Filled blue with white text when selected, pale blue with blue text when not.
        setBackgroundColor(selected ? 0xFF1E4E8C : 0xFFE3EAF4);
        setTextColor(selected ? Color.WHITE : 0xFF1E4E8C);
    }
}
