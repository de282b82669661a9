/*
 * A RelativeLayout that, when built with attributes, reads its ripple settings from the
 * RippleBackground styleable. Color, stroke width and radius fall back to resource values;
 * duration falls back to 3000, count to 3, scale to 6.0 and type to 0. The Context-only
 * constructor skips this read.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnovia.ehome.R;

import java.util.ArrayList;
import java.util.List;

public class RippleBackground extends RelativeLayout{

    private final List<View> rippleAnimationViews = new ArrayList<>();

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        // In edit mode the method returns before touching attributes or resources.
        if (isInEditMode()) {
            return;
        }

        // Outside edit mode, a null attribute set passed from code fails here with
        // IllegalArgumentException.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);

        //波纹颜色
        final int rippleColor = typedArray.getColor(0, getResources().getColor(R.color.rippelColor));
        //波纹描边厚度
        final float rippleStrokeWidth = typedArray.getDimension(5, getResources().getDimension(R.dimen.rippleStrokeWidth));
        //波纹半径
        final float rippleRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.rippleRadius));
        //波纹扩散持续的时长
        final int rippleDurationTime = typedArray.getInt(1, 3000);
        //波纹数量
        final int rippleAmount = typedArray.getInt(3, 3);
        final float rippleScale = typedArray.getFloat(4, 6.0f);
        final int rippleType = typedArray.getInt(6, 0);
        // After recycling, no value may be read from the TypedArray.
        typedArray.recycle();
    }

}
