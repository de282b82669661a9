/*
 * Draws a dashed horizontal divider under each child the RecyclerView currently holds, painting
 * over the children after they are drawn.
 */
package com.ixvonia.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class DashLineItemDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        int dividerLeft = 15;
        int dividerRight = parent.getWidth() - 15;
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits at the child's bottom edge plus its bottom margin and is level, since
            // top and bottom are equal. It runs from x 15 to 15 short of the width, e.g. 15 to
            // 1065 in a list 1080 pixels wide.
            int dividerTop = child.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = dividerTop;
            //虚线宽度
            float dashWidth = 15;
            //虚线间隔宽度
            float dashGapWidth = 15;
            float phase = 5f;
            Paint dividerPaint = new Paint();
            dividerPaint.setStyle(Paint.Style.STROKE);
            dividerPaint.setColor(parent.getResources().getColor(R.color.line_dash));

            Path path = new Path();
            path.moveTo(dividerLeft, dividerTop);
            path.lineTo(dividerRight, dividerBottom);

            // 设置虚线规格
            PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashGapWidth, dashWidth, dashGapWidth}, phase);
            dividerPaint.setPathEffect(effects);
            canvas.drawPath(path, dividerPaint);
        }
    }
}
