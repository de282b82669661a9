/*
 * Shows a vertical picker that draws item views from a WheelViewAdapter, with the current item in
 * a middle slot between two lines. Touches go to a GestureDetector: drags feed doScroll directly,
 * and flings start a Scroller that the posted animation Runnable turns into per-frame doScroll
 * deltas. doScroll builds up scrollingOffset and moves currentItem each time a whole item height
 * has passed; justify then snaps what is left back to zero. Each onDraw rebuilds a private
 * LinearLayout holding the items around currentItem, measures it and draws it shifted by
 * scrollingOffset. Listeners hear each item change and the start and end of each scroll.
 */
package com.calnovia.ehome.lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (from a WheelViewAdapter). The current item sits in the middle between
 * two lines; the user drags or flings the wheel, and it comes to rest on an item.
 */
public class WheelView extends View {
    /**
     * onMeasure uses this as the wheel's height in rows (height = itemHeight * rows) unless the
     * parent fixes the height.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds that justify gives the Scroller for the snap onto the nearest item.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    /**
     * Also sets the item window: buildItems lays out visibleItems / 2 + 1 items on each side of
     * the current one.
     */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Kept within 0 to count - 1 by setCurrentItem, and doScroll only passes it clamped indexes.
     */
    private int currentItem;
    /**
     * Set by measureItems to the tallest row, or 40 dp when every row measures zero;
     * setViewAdapter sets it to 0, and doScroll ignores motion until it is measured again.
     */
    private int itemHeight;
    /** Drag of the wheel from the rest position of the current item, in px. */
    private int scrollingOffset;
    /**
     * True from startScrolling to finishScrolling, so each listener gets one start and one finish
     * per scroll; onDown uses it to stop a running fling or snap.
     */
    private boolean scrolling;
    /** The closing move onto an item is running. */
    private boolean justifying;

    /**
     * Never added as a child of this view, so measureItems measures and lays it out by hand and
     * onDraw draws it onto this view's canvas.
     */
    private final LinearLayout itemsLayout;
    /**
     * Keyed by item index, including indexes outside the list that get blank placeholder views;
     * only setViewAdapter empties it.
     */
    private final SparseArray<View> itemCache = new SparseArray<>();
    /**
     * Index of the top row in itemsLayout; onDraw subtracts (currentItem - firstItem) rows to
     * bring the current item into the middle slot.
     */
    private int firstItem;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Last Scroller Y that the animation saw; fling and justify both start the Scroller at y 0, so
     * it is reset to 0 before each one.
     */
    private int lastScrollY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // A touch stops motion, a drag moves the wheel by the finger's travel, and a fling hands
        // its velocity to the Scroller.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling or snap stops the Scroller and the queued animation;
                // scrolling stays true, so the finish is reported later when justify runs on the
                // finger's release.
                if (scrolling) {
                    scroller.forceFinished(true);
                    removeCallbacks(animation);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old Y minus the new Y, so its negation is the finger's travel:
                // a drag down gives a positive delta and moves toward earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Bounds so wide that the fling is never cut short by the Scroller; the ends of
                // the list are enforced in doScroll, which stops the Scroller there.
                int max = Integer.MAX_VALUE / 2;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                startScrolling();
                // The Runnable reposts itself for each step until the Scroller finishes.
                post(animation);
                return true;
            }
        });
        // With long press on, GestureDetector stops reporting scrolls after a held touch, so a
        // slow drag would freeze.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xFFDDDDDD);
        // A one-dp line in pixels, since the display density is pixels per dp.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Height and the item window both depend on the count, so layout is requested as well as a
     * redraw.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Cached views belong to the old adapter, so the cache and the layout are emptied. currentItem
     * is left as it is.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        itemCache.clear();
        itemsLayout.removeAllViews();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are clamped, e.g. with 10 items, 15 becomes 9 and -3 becomes 0;
     * listeners hear only a real change. With no items nothing happens.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Centres the new item; doScroll saves the offset before this call and restores the
            // remainder afterwards.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Asks the adapter once per index (with no view to reuse) and caches the result, so the same
     * view object is redrawn on every frame.
     */
    private View getItemView(int index) {
        View view = itemCache.get(index);
        if (view == null) {
            if (index >= 0 && index < itemsCount()) {
                view = viewAdapter.getItem(index, null, itemsLayout);
            }
            // Indexes before the first or after the last item, and an adapter that returns null,
            // get an empty View, so the rows beyond the ends stay blank but still take a row's
            // height.
            if (view == null) {
                view = new View(getContext());
            }
            itemCache.put(index, view);
        }
        return view;
    }

    /** Puts the items around the current one into the layout that is drawn. */
    private void buildItems() {
        // Only the window around the current item is kept. With 5 visible and currentItem 0, half
        // is 3 and items -3 to 3 are added: seven rows, the first three blank. The extra row on
        // each side fills the edge rows while the wheel is partly scrolled.
        itemsLayout.removeAllViews();
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View view = getItemView(i);
            // A view can have only one parent; addView throws if the view is still attached
            // elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The first measure, with unbounded height, finds each row's natural height. The second runs
     * after every row is forced to the tallest one, so all rows are equal and offsets map to whole
     * items. layout() is needed because the layout is never attached to a window.
     */
    private void measureItems(int width) {
        buildItems();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            height = Math.max(height, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (height == 0) {
            height = (int) (40 * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width from the parent, 80 dp is used.
            width = (int) (80 * getResources().getDisplayMetrics().density);
        }
        measureItems(width);
        // e.g. itemHeight 120 and 5 rows give 600; AT_MOST 500 lowers it to 500, and EXACTLY uses
        // the parent's size whatever the rows need.
        int height = itemHeight * visibleItems;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        // The window is rebuilt each frame because scrolling may have changed currentItem since
        // the last one.
        measureItems(getWidth());
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // e.g. height 600, itemHeight 120: centerTop is 240. With currentItem 4 and firstItem 1
        // the shift is 240 - 3*120 = -120, which puts item 4 at y 240, the middle slot; a positive
        // scrollingOffset moves every row down.
        canvas.translate(0, centerTop + scrollingOffset - (currentItem - firstItem) * itemHeight);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Drawn after restore, so the two lines stay fixed around the middle slot while the items
        // move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the wheel is disabled or empty, so they do not reach views
        // below.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // A release that the detector did not handle as a fling (e.g. the end of a slow drag)
        // snaps at once; a fling snaps after its animation ends.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the wheel by delta px, passing the current item on as whole items go by. */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = itemsCount();
        // Past either end, count becomes the steps to the end item. e.g. currentItem 1 and offset
        // 250 give pos -1, so count 1 and pos 0; 150 is left, and the check below then sets the
        // offset to 0.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemHeight;
        // Limits the leftover drift to one view height either way.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = getHeight();
        } else if (scrollingOffset < -getHeight()) {
            scrollingOffset = -getHeight();
        }
        // At the first item the wheel cannot move down, and at the last it cannot move up; the
        // fling is stopped there.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == itemsCount - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /** Brings the wheel to rest on the nearest item. */
    private void justify() {
        lastScrollY = 0;
        justifying = true;
        int offset = scrollingOffset;
        // More than half a row means the neighbour is nearer. e.g. itemHeight 100, offset 70:
        // offset becomes -30, and scrolling +30 raises the offset to 100, so doScroll moves one
        // item back and leaves 0. An offset of 30 just scrolls -30 back to 0.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (offset != 0 && Math.abs(offset) < itemHeight) {
            scroller.startScroll(0, 0, 0, -offset, SCROLL_DURATION);
            post(animation);
        } else {
            justifying = false;
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    /**
     * Turns the Scroller's running Y into frame deltas for doScroll. When the Scroller stops, a
     * leftover offset is snapped once; justifying keeps the end of the snap itself from starting
     * another snap.
     */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                int delta = currY - lastScrollY;
                lastScrollY = currY;
                if (delta != 0) {
                    doScroll(delta);
                }
                post(this);
            } else if (scrollingOffset != 0 && !justifying) {
                justify();
            } else {
                justifying = false;
                scrollingOffset = 0;
                finishScrolling();
            }
        }
    };
}
