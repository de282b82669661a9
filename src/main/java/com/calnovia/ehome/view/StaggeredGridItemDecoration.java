/*
 * Computes each item's offsets in a grid of spanCount columns. The column comes from the staggered
 * layout's span index when available, and from the adapter position otherwise. The first spanCount
 * positions get no top gap.
 */
package com.calnovia.ehome.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps in a staggered grid of spanCount columns: horizontalSpacing px between columns,
 * verticalSpacing px between rows.
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public StaggeredGridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column;
        // A staggered layout places each item in whichever column it chooses, so the span index,
        // not position modulo spanCount, gives the real column.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            column = parent.getChildAdapterPosition(view) % spanCount;
        }
        int position = parent.getChildAdapterPosition(view);
        // each column gives up the same width in total
        outRect.left = column * horizontalSpacing / spanCount;
        // Example: spanCount 3 and spacing 30 give column 0 left 0 and right 20, column 1 left 10
        // and right 10, column 2 left 20 and right 0. Every column gives up 20, and each gap
        // between neighbours sums to 30.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Every item except the first spanCount positions gets the top gap, so the gap sits only
        // between rows.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
