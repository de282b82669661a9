/*
 * Zoom lives in one field, scale, which setZoom clamps and applies as the view's own scaleX and
 * scaleY, so the whole view grows rather than the image inside it. Both detectors see every event,
 * and the result tells the parent whether it may take the gesture.
 */
package com.ixvonia.widget.photoPreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen preview image: fits the image in the view, pinch zooms it (1x to 3x) and a double
 * tap returns to 1x.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at 2x, a pinch with factor 1.25 asks for 2.5x, and one
                // with factor 2 is held at 3x.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }
        });
    }

    private void setZoom(float value) {
        // Clamped to the range 1 to 3, so a pinch can never shrink the view below its fitted size.
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // while zoomed in the pager must not take the gesture
        if (getParent() != null) {
            // The parent is also blocked while two fingers are down, so a pinch that starts at 1x
            // is not taken as a swipe.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always true, so the view keeps receiving the whole gesture, including the second tap of
        // a double tap.
        return true;
    }
}
