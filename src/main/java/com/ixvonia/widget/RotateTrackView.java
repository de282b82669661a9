/*
 * Draws a faint full ring and a solid quarter arc on the same oval. A looping ValueAnimator feeds
 * its 0 to 360 value into angle, and each frame redraws, which spins the arc. The oval stays empty
 * until initTrack sets it, so initTrack must run before anything useful shows.
 */
package com.ixvonia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading ring drawn around a view of the same parent: initTrack takes that view's bounds and the
 * gap between it and the ring; startRotate spins an arc along the ring until stopRotate.
 */
public class RotateTrackView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float angle;

    public RotateTrackView(Context context) {
        super(context);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x3300D5AE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF00D5AE);
        // Called here so that both paints get a 2 dp stroke before the first draw.
        setLinesWidth(2);
    }

    /** The ring goes around the rectangle (left, top, width, height), gap pixels outside it. */
    public void initTrack(int left, int top, int width, int height, float gap) {
        // Grows the rectangle by gap on every side: left 100, top 100, width 80, height 80 and gap
        // 10 give an oval from (90, 90) to (190, 190).
        oval.set(left - gap, top - gap, left + width + gap, top + height + gap);
        invalidate();
    }

    /** Line width in dp. */
    public void setLinesWidth(int width) {
        // Converted with the display density, so 2 dp is 6 px at density 3. Both paints get the
        // same width so that the arc lies exactly on the ring.
        float px = width * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(px);
        arcPaint.setStrokeWidth(px);
        invalidate();
    }

    public void startRotate() {
        // The animator is made once; later calls start the same instance again.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // angle runs linearly from 0 to 360 each second, so the arc makes one full
                    // turn per second.
                    angle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    public void stopRotate() {
        if (animator != null) {
            // cancel leaves angle where it stopped, so the arc stays drawn at that spot.
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fills the parent, so the ring can be drawn in the parent's coordinates
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so that the endlessly repeating animator no longer calls invalidate on
        // a view that has left the window.
        stopRotate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(oval, trackPaint);
        // Canvas angles count clockwise from the 3 o'clock position, so subtracting 90 puts the
        // arc's start at the top when angle is 0; from there the arc sweeps 90 degrees clockwise.
        canvas.drawArc(oval, angle - 90, 90, false, arcPaint);
    }
}
