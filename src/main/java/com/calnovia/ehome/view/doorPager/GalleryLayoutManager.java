/*
 * Extends LinearLayoutManager to keep items centred. attach installs it on a RecyclerView and adds
 * a scroll listener. Each layout pass pads the list by half the free space so that any item can
 * sit in the middle, makes a one-time scroll to the start position, and then runs transformItems,
 * which also runs on every scroll. When scrolling stops, notifySelection asks the snap helper for
 * the centred view and reports its position if that position changed.
 */
package com.calnovia.ehome.view.doorPager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gallery: the items in one row (or column), the selected one in the middle. The list can be
 * scrolled so that the first and last items reach the middle too; each item is passed to the
 * transformer with its distance from the middle (0 in the middle, 1 one item away), and the item
 * the gallery comes to rest on is reported as selected.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private RecyclerView recyclerView;
    private LinearSnapHelper snapHelper;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Stays NO_POSITION until the first selection is reported, and getCurSelectedPosition returns
     * it until then.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int initialPosition;
    private boolean initialScrollDone;

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    public GalleryLayoutManager(int orientation) {
        // Any value other than VERTICAL gives a horizontal layout, never reversed.
        super(null, orientation == VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    /** Becomes the layout manager of recyclerView, starting with the item at position in the middle. */
    public void attach(RecyclerView recyclerView, int position, LinearSnapHelper snapHelper) {
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        // Negative start positions are clamped to 0.
        this.initialPosition = Math.max(position, 0);
        recyclerView.setLayoutManager(this);
        // Lets side items draw inside the padding added during layout instead of being cut off at
        // it.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Selection is reported only once scrolling settles, not for the items a fling
                    // passes.
                    notifySelection();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Runs on every scroll step, so the transformations follow the motion.
                transformItems();
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The padding and start-scroll step is skipped before attach, with no items and during
     * pre-layout, so it runs once per real pass.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // padding and the first scroll go before the layout pass: set within it they would wait for another pass
        if (recyclerView != null && state.getItemCount() > 0 && !state.isPreLayout()) {
            // room before the first and after the last item, so that they can reach the middle
            View first = recycler.getViewForPosition(0);
            // The first item's size stands for every item, so the centring holds only when the
            // items share one size.
            measureChildWithMargins(first, 0, 0);
            int itemSize = getOrientation() == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            // Handed back to the recycler, so the layout below can reuse the measured view.
            recycler.recycleView(first);
            int size = getOrientation() == RecyclerView.HORIZONTAL ? getWidth() : getHeight();
            // Example: a width of 1080 and an item of 600 give 240 on each side, so item 0's
            // centre can reach 540. An item wider than the list gives 0.
            int padding = Math.max((size - itemSize) / 2, 0);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Padding is set only when it changes, since setPadding requests another layout.
                if (recyclerView.getPaddingLeft() != padding || recyclerView.getPaddingRight() != padding) {
                    recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
                }
            } else if (recyclerView.getPaddingTop() != padding || recyclerView.getPaddingBottom() != padding) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), padding, recyclerView.getPaddingRight(), padding);
            }
            if (!initialScrollDone) {
                initialScrollDone = true;
                // Clamped to the last item in case the adapter holds fewer items than asked.
                final int start = Math.min(initialPosition, state.getItemCount() - 1);
                // An offset of 0 from the padded start edge puts the item in the middle, because
                // the padding equals half the free space.
                scrollToPositionWithOffset(start, 0);
                // Posted so that the selection is reported after this pass has placed the children
                // the snap helper looks at.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifySelection();
                    }
                });
            }
        }
        super.onLayoutChildren(recycler, state);
        transformItems();
    }

    /** Scrolls the item at position into the middle (tapping a door beside the selected one). */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the view's centre onto the box's centre whatever the snap preference.
                // Example: a box of 0..1080 and a view of 600..900 give 540 − 750 = −210.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == RecyclerView.HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float childSize = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // Example: with the centre at 540, a child spanning 840..1440 (size 600, centre 1140)
            // gives 1.0, and children left of the middle give negative values. Zero-size children
            // get 0 instead of a division by zero.
            float fraction = childSize == 0 ? 0 : (childCenter - center) / childSize;
            itemTransformer.transformItem(this, child, fraction);
        }
    }

    private void notifySelection() {
        if (recyclerView == null) {
            return;
        }
        View snapView = snapHelper != null ? snapHelper.findSnapView(this) : null;
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Coming to rest on the already selected item again reports nothing.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, snapView, position);
            }
        }
    }
}
