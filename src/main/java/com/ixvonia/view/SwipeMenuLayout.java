/*
 * Lays out the content child at x 0 and the menu children one after another to its right, past the
 * view's own width, and reveals them by scrolling the whole layout left through scrollX.
 * onInterceptTouchEvent takes over a gesture once a horizontal move passes the touch slop.
 * onTouchEvent then scrolls with the finger, clamped between 0 and the menu width, and on lift
 * snaps to the nearer end. Snapping and closeMenu share one Scroller, whose positions are applied
 * in computeScroll on each redraw.
 */
package com.ixvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons placed
 * to its right. Dragging left shows the menu; it snaps open or closed when the finger lifts.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Drives the snap animations; a new touch-down aborts a running one.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX is where the gesture began, used for the slop test; lastX is the previous position,
     * used for step-by-step scrolling.
     */
    private float downX;
    private float lastX;
    /**
     * Set once the slop is passed, and shared between interception and onTouchEvent.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Hides the menu again. */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    /**
     * Sums the widths of the visible children after the content. For example, two 80 px buttons
     * give 160.
     */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                w += child.getMeasuredWidth();
            }
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // The content is measured first because its height becomes the exact height of every menu
        // child, so buttons fill the row.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive lp.width is used exactly; zero or match_parent and wrap_content lead to
            // an unconstrained width measure.
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are not used: children are placed from 0 in local coordinates, so
        // the menu starts at the content's width.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is placed at its own measured size with top 0; children marked GONE take
            // no room.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // Aborting lets a touch during a snap stop the menu where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is tested, so vertical moves stay with the parent and the
                // list can still scroll.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops ancestors from intercepting for the rest of the gesture, so the list
                    // does not take the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content while the menu is open only closes it
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    closeMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the following move and up events coming here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left increases the scroll. For example, scrollX 40 with
                    // lastX 200 and x 180 gives 60.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    // Clamped so the layout never scrolls right of 0 or past the menu's end.
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end. For example, with a 160 px menu, scrollX 90 opens to
                // 160 and scrollX 70 closes to 0.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates over 200 ms from the current scroll to x; invalidate starts the redraws that
        // call computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, which ends the chain of
        // invalidate calls.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
