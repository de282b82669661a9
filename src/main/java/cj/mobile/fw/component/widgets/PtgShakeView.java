/*
 * Builds a round badge holding one 80dp shake icon and keeps an endless ShakeAnimation running on
 * that icon while it can be seen. init sizes the icon, installs the background, adds the ImageView
 * and creates the animation. Window callbacks then start the animation on attach and when window
 * visibility becomes VISIBLE, and clear it on detach or on any other visibility. release clears it
 * and drops the animation, after which the callbacks cannot start it again, because
 * ensureAnimation runs only from init.
 */
package cj.mobile.fw.component.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cj.mobile.adsdk.lib.R;
import ad.mobile.ShakeAnimation;

public class PtgShakeView extends LinearLayout {

    /**
     * Icon edge length in pixels, 80dp converted once; it sizes the ImageView and the values
     * passed to ShakeAnimation.
     */
    public int iconSize;

    public ImageView iconView;

    public Animation shakeAnimation;

    public PtgShakeView(Context context) {
        super(context);
        init(context);
    }

    public PtgShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PtgShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        iconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                80,
                getResources().getDisplayMetrics()
        );

        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.CENTER);
        if (android.os.Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(createBackground(getContext()));
        } else {
            setBackground(createBackground(getContext()));
        }


        iconView = createIconView(context);
        addView(iconView);

        ensureAnimation();
    }

    private void ensureAnimation() {
        if (shakeAnimation == null) {
            // Half the icon size, for example 105f at density 2.625 (80dp gives 210px), so both
            // arguments land on the center of the icon view.
            shakeAnimation = new ShakeAnimation(iconSize / 2f, iconSize / 2f);
            shakeAnimation.setDuration(800);
            // REVERSE with an INFINITE count makes each 800ms pass play forward and then backward
            // until the view clears the animation.
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            shakeAnimation.setRepeatCount(Animation.INFINITE);
        }
    }

    private void startAnimation(View view) {
        if (view != null && shakeAnimation != null) {
            view.clearAnimation();
            view.startAnimation(shakeAnimation);
        }
    }

    private void updateAnimation(int visibility) {
        if (visibility == VISIBLE) {
            startAnimation(iconView);
        } else {
            stopAnimation(iconView);
        }
    }

    /**
     * 停止动画并释放动画对象。
     */
    public final void release() {
        stopAnimation(iconView);
        shakeAnimation = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach looks at the view's own visibility; later changes arrive through
        // onWindowVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            startAnimation(iconView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(iconView);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation(visibility);
    }

    private ImageView createIconView(Context context) {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.fw_icon_shark);
        int padding = dpToPx(context, 10);
        // 10dp padding on every side leaves a 60dp area, and CENTER_INSIDE only shrinks the image
        // to fit it, never enlarges it.
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setRotation(0f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    public static void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // The 100dp radius exceeds half of the 80dp wrapped size, so GradientDrawable caps it and
        // the badge draws as a circle.
        drawable.setCornerRadius(dpToPx(context, 100));
        // ARGB value whose top byte 0x99 gives partial alpha, so content behind the badge shows
        // through.
        drawable.setColor(0x99333333);
        return drawable;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

}
