package com.tortevio.diarays.Utility.Custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image, zooms with a pinch or a double tap and pans while zoomed. Every
 * new drawable (Glide's placeholder, then the image) starts fitted again.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The largest zoom is 4 times the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    /**
     * Zoom relative to the fitted image; 1 means fitted.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between fitted and 2x at the tapped point.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
        // At construction the width is still 0, so this only resets the matrix. The real fit
        // happens in onSizeChanged.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pan belongs to the image, not to a scrolling parent.
        if (getParent() != null) {
            // While fitted, the parent may take the gesture, e.g. a pager swipe.
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
        // Returning true keeps every later event of the gesture coming here.
        return true;
    }

    /**
     * Scales the drawable to fit inside the view and centres it.
     */
    private void fitImage() {
        // The super constructor can set a drawable before the matrix exists.
        if (matrix == null) return;
        // Any fit discards the current zoom and pan.
        zoom = 1f;
        matrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // For example, a 1000x500 view and a 2000x2000 image give scale min(0.5, 0.25) = 0.25.
            // That is a 500x500 image offset by (250, 0).
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The zoom is clamped to [1, 4]. Zoom 3 with factor 2 gives 4, so the matrix scales by 4/3
        // about the focus.
        float newZoom = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        fixTranslation();
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and otherwise keeps its
     * edges from moving inside the view.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        // The drawable bounds are mapped to view coordinates to measure the gaps at each edge.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private float correction(float start, float end, int size) {
        // For example, a 600 wide image at 100..700 in a 1000 wide view gets 400/2 - 100 = 100 and
        // moves to 200..800.
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        // A gap at the start pulls the image back; a gap at the end pushes it forward.
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
