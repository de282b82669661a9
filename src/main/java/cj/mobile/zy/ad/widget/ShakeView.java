/*
 * Builds a vertical, horizontally centred badge: an animated icon above a bold white shadowed
 * caption. The constructor runs initView, which picks the icon animation from shake_p1 and keeps
 * the icon's AnimationDrawable in animation and the caption in titleView. startAnimation,
 * stopAnimation and setTitleText then act on those stored views.
 */
package cj.mobile.zy.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.zy.R;
import cj.mobile.zy.ad.internal.AppConfig;

public class ShakeView extends LinearLayout {
    public AnimationDrawable animation;
    public TextView titleView;
    public String title;

    public ShakeView(Context context, int size, float textSize, float padding, int shake_p1) {
        super(context);
        initView(context, size, textSize, padding, shake_p1);
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * The text is kept in title as well, which initView copies into the caption when it builds it.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    public boolean initialized = false;

    /**
     * The initialized flag turns repeat calls into no-ops, so the icon and caption are added only
     * once.
     */
    public void initView(Context context, int size, float textSize, float padding, int shake_p1) {
        if (initialized) {
            return;
        }

        initialized = true;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        // 图标
        ImageView icon = new ImageView(context);
        // The icon is a square half of size in pixels, truncated: size 150 gives 75 × 75.
        LayoutParams p_icon = new LayoutParams((int) (size * 0.5), (int) (size * 0.5));
        // A shake_p1 of 0 shows the shake animation alone; any other value shows the rotate
        // animation on its own background, with 3 dp margins on each side and extra top padding.
        if (shake_p1 == 0){
            icon.setImageResource(R.drawable.ly_anim_shake);
        }else {
            p_icon.setMargins(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, AppConfig.getInstance().getDisplayMetrics()));

            icon.setImageResource(R.drawable.ly_anim_rotate);
            icon.setBackgroundResource(R.drawable.ly_bg_rotate);
            // Top padding is 6 × padding dp and the other sides are 1 dp, so padding 0.5 gives a 3
            // dp top, converted to pixels with the app's display metrics.
            icon.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6 * padding, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppConfig.getInstance().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, AppConfig.getInstance().getDisplayMetrics()));
        }

        // The cast requires the chosen drawable to be an animation list; any other drawable type
        // throws ClassCastException here.
        animation = (AnimationDrawable) icon.getDrawable();

        addView(icon, p_icon);

        // 文字
        LayoutParams p_tv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // During construction title is still null, so the caption starts empty until setTitleText
        // is called.
        titleView.setText(title);
        titleView.setShadowLayer(5.0f, 1.0f, 1.0f, Color.parseColor("#80000000"));


        addView(titleView, p_tv);
    }
}
