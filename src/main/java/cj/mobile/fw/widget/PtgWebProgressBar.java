/*
 * Gives a ProgressBar a flat two-layer progress drawable: an opaque white track with a blue fill
 * that is clipped from the start edge as progress grows. Every constructor calls initProgressStyle
 * right after the superclass constructor, so the drawable is in place before any progress is set.
 */
package cj.mobile.fw.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * WebView 页面加载进度条
 */
public class PtgWebProgressBar extends ProgressBar {

    public static final int DEFAULT_PROGRESS_SIZE = 15;

    // 进度条前景色（蓝色）
    public static final int PROGRESS_COLOR = 0xFF1E90FF;

    /**
     * Opaque white track; both colors are ARGB with a full alpha byte.
     */
    public static final int BACKGROUND_COLOR = 0xFFFFFFFF;

    // 进度条圆角
    public static final float CORNER_RADIUS = 0f;

    public PtgWebProgressBar(Context context) {
        super(context);
        initProgressStyle();
    }

    public PtgWebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressStyle();
    }

    public PtgWebProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressStyle();
    }

    /**
     * Any exception while building the layers is printed and swallowed, so the bar keeps whatever
     * progress drawable the superclass gave it.
     */
    private void initProgressStyle() {
        try {
            // 1️⃣ 背景（底色，无圆角）
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(BACKGROUND_COLOR);
            bg.setCornerRadius(CORNER_RADIUS);
            bg.setShape(GradientDrawable.RECTANGLE);

            // 2️⃣ 进度（无圆角）
            GradientDrawable progress = new GradientDrawable();
            progress.setColor(PROGRESS_COLOR);
            progress.setCornerRadius(CORNER_RADIUS);
            progress.setShape(GradientDrawable.RECTANGLE);

            // 3️⃣ 使用 ClipDrawable，实现从左到右动态显示
            ClipDrawable clipDrawable = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);

            // 4️⃣ LayerDrawable 组合背景和进度
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bg, clipDrawable});
            // ProgressBar looks up layers by these ids, which is how the progress level reaches
            // the clipped fill layer while the track stays whole.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.progress);

            setProgressDrawable(layerDrawable);

            // 低于 Android 5.0 时使用软件绘制
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
