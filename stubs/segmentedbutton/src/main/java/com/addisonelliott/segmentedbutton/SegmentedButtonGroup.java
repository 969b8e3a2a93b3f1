/*
 * Stand-in for com.addisonelliott.segmentedbutton.SegmentedButtonGroup (the SegmentedButton
 * library, which no repository here serves). Written from the app's callers: a horizontal row of
 * SegmentedButton children where one is selected at a time.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    /**
     * Index of the selected button among the SegmentedButton children.
     */
    private int position = 0;
    private OnPositionChangedListener onPositionChangedListener;

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    /**
     * Selects a button from code. The listener hears of it only when the position changes;
     * animated is accepted for the callers and ignored.
     */
    public void setPosition(int position, boolean animated) {
        boolean changed = position != this.position;
        select(position);
        if (changed && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedButton) {
            // A tap selects the button and always tells the listener.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = indexOfButton(view);
                    select(index);
                    if (onPositionChangedListener != null) {
                        onPositionChangedListener.onPositionChanged(index);
                    }
                }
            });
            child.setSelected(indexOfButton(child) == position);
        }
    }

    private void select(int position) {
        this.position = position;
        for (int i = 0, index = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SegmentedButton) {
                getChildAt(i).setSelected(index++ == position);
            }
        }
    }

    private int indexOfButton(View button) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == button) return index;
            if (getChildAt(i) instanceof SegmentedButton) index++;
        }
        return -1;
    }
}
