/*
 * A ScrollView that takes touch events away from its children only for mainly vertical drags,
 * using a GestureDetector whose listener compares the two scroll distances.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        this.setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Because && short-circuits, the detector only sees events that ScrollView itself would
        // intercept.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Example: distanceY 30 with distanceX 10 returns true, so the drag counts as
            // vertical.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
