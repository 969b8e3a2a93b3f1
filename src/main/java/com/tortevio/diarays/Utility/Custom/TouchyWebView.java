/*
 * A WebView that keeps the containers around it from intercepting its touch gestures, so its own
 * content can scroll inside scrolling layouts. On finger down it asks a parent to stop
 * intercepting, and on finger up it lets that parent intercept again. The parent is the one given
 * through setViewParent, or the direct parent when none was set. Every event still reaches
 * WebView's own handling.
 */
package com.tortevio.diarays.Utility.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Optional target for the intercept requests; while it is null, onTouchEvent uses getParent()
     * instead.
     */
    ViewParent mViewParent;
    public void setViewParent(ViewParent view_parent)
    {
        this.mViewParent = view_parent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                if (mViewParent==null)
                {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else
                {
                    this.mViewParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mViewParent==null)
                {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                else
                {
                    this.mViewParent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Repeats the disallow request during an over-scroll, so an ancestor does not take the
        // gesture over at the content edge. The call is made on this view, and the ViewGroup
        // passes it up its ancestor chain.
        requestDisallowInterceptTouchEvent(true);
    }

}
