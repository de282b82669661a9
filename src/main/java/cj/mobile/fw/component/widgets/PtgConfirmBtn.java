/*
 * Draws a centered-text button whose background is built in code rather than loaded from a
 * resource. Every constructor runs initView, which centers the text and installs a fresh rounded
 * drawable from createBackground. createBackground is public and static, so other views can reuse
 * the same shape.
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
 * 红色胶囊确认按钮
 * <ul>
 *   <li>背景：{@code #E83647}，圆角 45dp</li>
 *   <li>文字居中</li>
 * </ul>
 */
@SuppressLint("AppCompatCustomView")
public class PtgConfirmBtn extends TextView {

    public PtgConfirmBtn(Context context) {
        super(context);
        initView();
    }

    public PtgConfirmBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtgConfirmBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable instead; both branches get the same drawable.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(createBackground(getContext()));
        } else {
            setBackground(createBackground(getContext()));
        }
    }

    public static Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius stays a float, and GradientDrawable caps it at half the shorter side, so a
        // 44dp-tall button gets 22dp corners and fully round ends.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics()));
        drawable.setColor(Color.parseColor("#E83647"));
        drawable.setStroke(0, Color.parseColor("#E83647"));
        return drawable;
    }


    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


}
