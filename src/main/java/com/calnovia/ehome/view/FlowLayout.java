/*
 * A ViewGroup that wraps its children into rows. onMeasure walks the visible children in order,
 * measures each one with its margins, and fills rows and rowHeights. onLayout then places each row
 * left to right from the padding and stacks the rows by their recorded heights. The two lists are
 * the only state shared between the passes, so onLayout depends on the latest onMeasure. Both
 * passes cast child params to MarginLayoutParams, which the generateLayoutParams overrides
 * guarantee.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when a child does not fit
 * (child margins count).
 */
public class FlowLayout extends ViewGroup {
    /** Children of each row, as found by the last measure. */
    private final List<List<View>> rows = new ArrayList<>();
    /**
     * Tallest child of each row, margins included; index-matched with rows.
     */
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Forgets the rows and lays the children out again. */
    public void refreshLayout() {
        // Clearing both lists before requestLayout leaves no stale rows until onMeasure refills
        // them.
        rows.clear();
        rowHeights.clear();
        requestLayout();
        invalidate();
    }

    /** Same as refreshLayout: the rows are worked out anew from the children. */
    public void clearViews() {
        refreshLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no wrap limit, so every child goes into one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        rows.clear();
        rowHeights.clear();
        List<View> row = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent specs with no space marked as used.
            // The row split below is what keeps it in bounds.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The row-not-empty test puts a child wider than maxLineWidth alone on its own row, so
            // no empty row is ever added. Example: with maxLineWidth 300 and three children 120
            // wide, the rows are [120, 120] and [120], because 240 + 120 > 300.
            if (lineWidth + childWidth > maxLineWidth && !row.isEmpty()) {
                rows.add(row);
                rowHeights.add(lineHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                row = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            row.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop adds only when a later child overflows.
        if (!row.isEmpty()) {
            rows.add(row);
            rowHeights.add(lineHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }
        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding,
        // capped at the spec size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize treats the summed row heights plus padding the same way: exact, capped or as
        // is, depending on the mode.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < rows.size(); i++) {
            int left = getPaddingLeft();
            for (View child : rows.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Children sit at the top of their row, so a shorter child leaves space below it.
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Advances by the row's recorded height, so rows never overlap.
            top += rowHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
