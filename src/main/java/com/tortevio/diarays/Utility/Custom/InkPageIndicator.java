package com.tortevio.diarays.Utility.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator placeholder of the detail screen. The screen only looks it up and never attaches
 * a pager, so it draws nothing.
 */
public class InkPageIndicator extends View {

    /**
     * Only the inflation constructor exists, so this view can be created from a layout only.
     */
    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
