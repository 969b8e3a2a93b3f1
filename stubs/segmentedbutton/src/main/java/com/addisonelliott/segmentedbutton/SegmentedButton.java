/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButton (the SegmentedButton library,
 * which no repository here serves). Written from the app's callers: a centred, clickable text
 * that reads android:text and the other TextView attributes from its layout. Its group marks it
 * with setSelected, and the selected button is drawn white, the others pale.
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
        // White with blue text when selected, pale blue with grey text when not.
        setBackgroundColor(selected ? Color.WHITE : 0xFFE3EAF4);
        setTextColor(selected ? 0xFF1E4E8C : 0xFF616161);
    }
}
