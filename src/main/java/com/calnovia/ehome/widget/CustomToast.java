/*
 * Builds a toast-like bar in code: a horizontal LinearLayout with a drawable background and one
 * black 14sp TextView, with padding that scales with screen density.
 */
package com.calnovia.ehome.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calnovia.ehome.R;

public class CustomToast extends LinearLayout {
    private TextView textView;
    /**
     * new Handler() takes the Looper of the constructing thread, so the view must be created on a
     * thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public CustomToast(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL); // 设置内容居左和垂直居中

        int paddingHorizontal = dpToPx(context, 16); // 左右边距为 16dp 转换为像素
        // With a density of 2.625, 16 dp rounds to 42 px of horizontal padding and 21 px of
        // vertical padding.
        int paddingVertical = paddingHorizontal / 2; // 上下边距为左右边距的一半
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical); // 设置上下左右边距

        setBackgroundResource(R.drawable.custom_toast_background);

        textView = new TextView(context);
        LayoutParams textViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewParams);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小为 14sp

        addView(textView);
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

}
