package com.tortevio.diarays.Utility.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, once resumeAutoScroll() is called, moves to the next page on a timer and wraps
 * from the last page back to the first. It works with plain adapters; there are no fake edge
 * pages.
 */
public class LoopingViewPager extends ViewPager {

    private static final long SCROLL_INTERVAL = 5000;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Fewer than two pages leaves nothing to move to; the timer keeps waiting.
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, index 2 moves to (2 + 1) % 3 = 0, smoothly.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Each run schedules the next, so the timer keeps going until its callback is removed.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the timer, or restarts it when it is already running.
     */
    public void resumeAutoScroll() {
        // Removing first leaves at most one pending timer.
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, the timer stops; resumeAutoScroll must be called again after reattaching.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
