/*
 * A RecyclerView decoration that reserves space after each item and draws the ac_divider drawable
 * in it. Orientation 1 puts a divider under each child across the parent's padded width; 0 puts
 * one to the right of each child across its padded height. getItemOffsets and both draw methods
 * take the size from getDividerHeight or getDividerWidth. With showLastDivider false, the last
 * attached child gets no drawn divider, but getItemOffsets still reserves its space.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 默认显示最后的分割线
     */
    private boolean showLastDivider = true;

    /**
     * 分隔线图片
     */
    private Drawable divider;

    /**
     * 当前方向（1 垂直，0 水平）
     */
    private int orientation;

    /**
     * When zero or negative (the default), the drawable's intrinsic size is used instead.
     */
    private int itemHeight;
    private int itemWidth;

    /**
     * setOrientation validates the value, so anything but 0 or 1 throws from the constructor.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.divider = context.getResources().getDrawable(R.drawable.ac_divider);
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        this.divider = context.getResources().getDrawable(R.drawable.ac_divider);
        this.showLastDivider = showLastDivider;
        setOrientation(orientation);
    }

    private int getDividerHeight() {
        return this.itemHeight <= 0 ? this.divider.getIntrinsicHeight() : this.itemHeight;
    }

    private int getDividerWidth() {
        return this.itemWidth <= 0 ? this.divider.getIntrinsicWidth() : this.itemWidth;
    }

    /**
     * 绘制横向分割线
     *
     * @param c
     * @param parent
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // Skips the last attached child, which is the last visible one and not necessarily the
        // adapter's last item: 5 children draw 4 dividers, and 0 stays 0.
        childCount = showLastDivider ? childCount : (childCount >= 1 ? childCount - 1 : 0);
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // Starts just past the child's right margin and follows its X translation, so dividers
            // move with animating items.
            final int left = childAt.getRight() + lp.rightMargin +
                    + Math.round(ViewCompat.getTranslationX(childAt));

            final int right = left + getDividerWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制垂直分割线
     *
     * @param c      画布
     * @param parent RecyclerView
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        childCount = showLastDivider ? childCount : (childCount >= 1 ? childCount - 1 : 0);
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // Starts below the bottom margin and follows Y translation, so the divider sits in the
            // space getItemOffsets reserved.
            final int top = childAt.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(childAt));

            final int bottom = top + getDividerHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 设定是边界
     *
     * @param outRect
     * @param position
     * @param parent
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Orientation 1 adds the divider height below every item; any other value adds the width
        // to its right.
        if (orientation == 1) {
            outRect.set(0, 0, 0, getDividerHeight());
        } else {
            outRect.set(0, 0, getDividerWidth(), 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Decoration onDraw paints before the children, so items drawn over this space would cover
        // the divider.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 设置分割线方向
     *
     * @param orientation 1 垂直 或 0 水平
     */
    public void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
