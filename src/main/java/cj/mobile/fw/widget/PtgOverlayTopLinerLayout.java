/*
 * A LinearLayout that paints its own background as a vertical gradient, from half-transparent
 * black (alpha 0x80) at the top to fully transparent black at the bottom, for overlaying the upper
 * edge of content. Each constructor calls applyGradientBackground after super, so the gradient
 * replaces any background set through XML attributes.
 */
package cj.mobile.fw.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PtgOverlayTopLinerLayout extends LinearLayout {

    public PtgOverlayTopLinerLayout(Context context) {
        super(context);
        applyGradientBackground();
    }

    public PtgOverlayTopLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyGradientBackground();
    }

    public PtgOverlayTopLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGradientBackground();
    }

    // 顶部渐变背景
    private  void applyGradientBackground() {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable.setColors(new int[]{0x80000000, 0x00000000});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            this.setBackground(gradientDrawable);
        } catch (Exception e) {
            // If building the drawable fails, the layout keeps whatever background it already had.
            e.printStackTrace();
        }
    }

}
