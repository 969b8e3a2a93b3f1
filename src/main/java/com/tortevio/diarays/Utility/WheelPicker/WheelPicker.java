/*
 * Draws a vertical list of strings around a centre slot, turns vertical drags into a scroll
 * offset, and animates that offset onto a whole item when the finger lifts. While dragging, touch
 * events move offset directly; on release a Scroller computes a fling end, which is snapped to an
 * item, and a main-thread Handler runs settleRunnable every 16 ms until the Scroller finishes and
 * onSettled reports. Drawing, position lookup and clamping all read the shared offset field.
 * touchTriggered marks a settle begun by touch; every code-driven selection goes through
 * stopScroll, which clears it, so only touch produces onWheelSelected.
 */
package com.tortevio.diarays.Utility.WheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the centre is the selected one. A drag or fling always
 * settles on one item and then reports it through OnWheelChangeListener.onWheelSelected; a
 * selection made from code reports nothing.
 */
public class WheelPicker extends View {

    /**
     * VISIBLE_ITEMS only sets the wanted height in onMeasure; the three states are the values
     * passed to onWheelScrollStateChanged.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * The caller's own list, not a copy: the calculator reverses and refills it after handing it
     * over, so it is read again on every draw.
     */
    private List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Twice the text size, fixed in the constructor, so a later setTypeface does not change item
     * spacing.
     */
    private final int itemHeight;
    private final int touchSlop, minFling, maxFling;
    private int selectedItemTextColor = 0xFF000000, itemTextColor = 0xFF888888;
    private boolean cyclic;
    /**
     * Scroll distance in pixels; item i is centred when offset is i * itemHeight.
     */
    private float offset;
    private float lastY, downY;
    private boolean dragging, touchTriggered;
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener onWheelChangeListener;

    /**
     * Each run advances the Scroller one step and reposts itself about a frame later; once
     * finished, offset takes the exact final Y so the wheel rests on a whole item before onSettled
     * runs.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrolled((int) offset);
                invalidate();
                handler.postDelayed(this, 16);
            } else {
                offset = scroller.getFinalY();
                invalidate();
                onSettled();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position, String data);

        void onWheelScrollStateChanged(int state);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    /**
     * data is replaced before the position is read, so the lookup already uses the new size: a
     * non-cyclic wheel at position 7 given 3 items lands on 2, and an empty list gives 0.
     */
    public void setData(List<String> data) {
        this.data = data;
        // Keeps the position, clamped to the new size.
        setSelectedItemPosition(Math.min(getCurrentItemPosition(), Math.max(data.size() - 1, 0)));
        requestLayout();
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Selects the first item whose text equals the argument; no match leaves the selection.
     */
    public void setSelectedItem(String item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            setSelectedItemPosition(index);
        }
    }

    /**
     * Jumps without animation and without any listener call; stopScroll also drops a pending touch
     * selection.
     */
    public void setSelectedItemPosition(int position) {
        stopScroll();
        offset = position * itemHeight;
        invalidate();
    }

    /**
     * Text of the item now in the centre, or "" while the wheel is empty.
     */
    public String getSelectedItem() {
        return data.isEmpty() ? "" : data.get(getCurrentItemPosition());
    }

    /**
     * Re-centres on the wrapped or clamped index so offset is again a multiple of itemHeight.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setSelectedItemPosition(getCurrentItemPosition());
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    private int getCurrentItemPosition() {
        int size = data.size();
        if (size == 0) return 0;
        // Rounds to the nearest item: offset 1.6 item heights gives index 2. A cyclic wheel wraps
        // negatives, so index -1 with 5 items gives 4; otherwise the index is clamped to the list.
        int index = Math.round(offset / itemHeight);
        return cyclic ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
    }

    private void stopScroll() {
        handler.removeCallbacks(settleRunnable);
        scroller.forceFinished(true);
        touchTriggered = false;
    }

    /**
     * Idle is reported after every settle; a selection only when the settle came from a touch and
     * data is not empty.
     */
    private void onSettled() {
        if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
        if (touchTriggered && !data.isEmpty()) {
            touchTriggered = false;
            int position = getCurrentItemPosition();
            if (onWheelChangeListener != null) onWheelChangeListener.onWheelSelected(position, data.get(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (String item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)));
        }
        // itemHeight is added as horizontal margin beyond the widest item text.
        width += getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = data.size();
        if (size == 0) return;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Shifts the baseline so the text is centred vertically on each item's y.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // first is the item at or just above the centre; slots covers half the height plus two, so
        // partly visible items at both edges are drawn. With height 360 and itemHeight 72, slots
        // is 4 and nine items are tried.
        int first = (int) Math.floor(offset / itemHeight);
        int slots = getHeight() / itemHeight / 2 + 2;
        for (int k = -slots; k <= slots; k++) {
            int index = first + k;
            if (cyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Uses the unwrapped index so positions stay continuous while a cyclic wheel repeats
            // the text.
            float y = centerY + (first + k) * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            // Items fade out towards the top and bottom edges.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (centerY + itemHeight))));
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent while the wheel is disabled or empty.
        if (!isEnabled() || data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                // Keeps a scrolling parent from taking over the gesture until it ends.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is not a drag, so a tap does not scroll.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // Moving the finger up raises offset and brings later items to the centre.
                    offset = clamp(offset + lastY - event.getY());
                    if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrolled((int) offset);
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A release without a drag counts as a click: no settle and no selection report.
                if (!dragging) {
                    performClick();
                    break;
                }
                int start = (int) offset;
                int target = start;
                if (Math.abs(velocity) > minFling) {
                    // The fling is unbounded and used only to read where it would stop; velocity
                    // is negated because offset grows opposite to the finger.
                    scroller.fling(0, start, 0, -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    target = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // The fling end is snapped to the nearest item so the wheel always stops on one.
                target = (int) clamp(Math.round((float) target / itemHeight) * itemHeight);
                // Duration is 200 ms plus a quarter of the distance, at most 800 ms: a 400 px move
                // takes 300 ms.
                scroller.startScroll(0, start, 0, target - start, Math.min(800, 200 + Math.abs(target - start) / 4));
                touchTriggered = true;
                if (onWheelChangeListener != null) onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_SCROLLING);
                // Starts the settle loop on the main thread.
                handler.post(settleRunnable);
                break;
        }
        return true;
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, (data.size() - 1) * itemHeight));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the posted loop so it does not keep running after detach, and snaps offset to
        // the nearest item; no selection is reported for an interrupted settle.
        stopScroll();
        offset = getCurrentItemPosition() * itemHeight;
    }
}
