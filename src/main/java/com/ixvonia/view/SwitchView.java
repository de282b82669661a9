/*
 * Draws a two-state switch whose only state is opened. setOpened and performClick both change it
 * and call invalidate, so onDraw repaints the track color and the knob side. onMeasure asks for 50
 * by 30 dp unless the parent fixes the size, and onDraw fits the shape to whatever size and
 * padding the view actually gets.
 */
package com.ixvonia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob. A click flips the state first and then
 * runs the click listener, so the listener reads the new state.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF00D5AE;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    /**
     * Shared by the track and the knob; onDraw sets its color right before each shape, so the
     * order of setColor and draw calls matters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that a tap reaches performClick, which is where the state flips.
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Whether the switch is on. */
    public boolean a() {
        return opened;
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes an exact size as given and otherwise uses the 50 dp wish, capped at
        // the offered size; at density 2 the wish is 100 by 60 px.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height gives fully round ends: with h 60 the end radius is 30.
        float radius = h / 2;

        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob sits 8% of the height inside the track: for h 60 the inset is 4.8 and the knob
        // radius is 25.2.
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        // The knob center is one radius from the right edge when on and from the left edge when
        // off, so the knob keeps the same inset at either end.
        float cx = opened ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
