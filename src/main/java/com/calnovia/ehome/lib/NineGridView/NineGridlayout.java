/*
 * Lays out the views an ImageGridAdapter makes as a grid of square cells, three to a row and at
 * most nine in all. setAdapter replaces the children and asks for a new layout. onMeasure and
 * onLayout both take the cell side from cellSize, so measured sizes and placed positions always
 * agree. The height follows from the number of rows.
 */
package com.calnovia.ehome.lib.NineGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.ehome.adapter2.ImageGridAdapter;

/**
 * Up to nine images in rows of three square cells.
 */
public class NineGridlayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private final int gap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4 dp in pixels, for example 12 px at density 3.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ImageGridAdapter adapter) {
        removeAllViews();
        // Items past the ninth are never added. A null adapter throws a NullPointerException here.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Example: width 330, no padding, gap 12 gives (330 - 24) / 3 = 102. The result is clamped
        // to 0 when padding and gaps take more than the width.
        return Math.max((width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rows are rounded up: 4 children make 2 rows, and 0 children make 0 rows with no height.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Example: 2 rows of cell 102 with gap 12 give 2 * 102 + 12 = 216, before padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % 3 and row i / 3, so i = 4 lands in the middle of the
            // second row.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
