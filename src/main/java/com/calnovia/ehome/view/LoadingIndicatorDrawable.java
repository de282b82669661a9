/*
 * Draws a 270-degree arc and spins it by rescheduling a Runnable through the drawable's callback.
 * start posts the first frame, and each frame advances rotation, invalidates, and reposts itself
 * while running is true. stop, and hiding the drawable, clear the flag and remove the pending
 * frame. The intrinsic size is a fixed 24dp, and the arc is fitted inside whatever bounds are set.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

/**
 * A loading indicator: an open arc in the given colour (stroke width in dp), which turns while
 * started.
 */
public class LoadingIndicatorDrawable extends Drawable implements Animatable {
    /**
     * 16 ms per frame is roughly 60 frames a second.
     */
    private static final long FRAME_DELAY = 16;
    /**
     * At 8 degrees per frame, a full turn takes 45 frames, about 0.72 s.
     */
    private static final float DEGREES_PER_FRAME = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int size;
    private float rotation;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps rotation within [0, 360).
            rotation = (rotation + DEGREES_PER_FRAME) % 360;
            invalidateSelf();
            // Checking running here ends the loop after stop, even if this frame was already
            // dispatched.
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
            }
        }
    };

    public LoadingIndicatorDrawable(Context context, int colorRes, int strokeWidthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidthDp * density);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // Truncated to whole pixels, e.g. 24dp at density 2.75 gives 66 px.
        size = (int) (24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the arc path, so insetting by half its width keeps it inside
        // the bounds.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // Sweeps 270 degrees from the current rotation and leaves a quarter-circle gap; useCenter
        // false draws no radii to the centre.
        canvas.drawArc(arcBounds, rotation, 270, false, paint);
    }

    @Override
    public void start() {
        // The guard keeps repeated start calls from queuing a second frame loop.
        if (!running) {
            running = true;
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Hiding stops the animation, but showing again does not restart it; start must be called
        // again.
        if (!visible) {
            stop();
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the arc covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
