/*
 * Builds the same centered-text capsule as the confirm button with a different fill. Each
 * constructor calls initView, which centers the text and sets a new drawable from
 * createBackground, picking the setter by SDK level because setBackground only exists from API 16.
 */
package cj.mobile.fw.component.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 灰色胶囊按钮。
 *
 * <p>代码绘制 {@code #323232} 圆角背景（圆角 45dp），无需额外 drawable 资源；文字居中。
 */
@SuppressLint("AppCompatCustomView")
public class PtgGrayBtn extends TextView {

    public PtgGrayBtn(Context context) {
        super(context);
        initView();
    }

    public PtgGrayBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtgGrayBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        if (android.os.Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(createBackground(getContext()));
        } else {
            setBackground(createBackground(getContext()));
        }
    }

    /**
     * Returns a new drawable on each call, so views never share one instance or its state.
     */
    public static Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics()));
        drawable.setColor(Color.parseColor("#323232"));
        // The stroke takes the fill color, so any edge it draws blends into the fill.
        drawable.setStroke(0, Color.parseColor("#323232"));
        return drawable;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero: 10dp at density 2.625 gives 26.25, which is returned as
        // 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
