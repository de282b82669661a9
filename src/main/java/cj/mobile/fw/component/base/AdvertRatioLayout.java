/*
 * Sizes a FrameLayout so that one side is derived from the other by a ratio, with an optional
 * maximum on each side. onMeasure takes the base side from the incoming spec and clamps it. It
 * multiplies that side by ratio to get the other side, clamps that too, and forces the derived
 * side to EXACTLY before FrameLayout measures the children. The setters take effect on the next
 * measure pass. After each ratio-driven pass the sizes are compared with the previous ones, and
 * the SizeCallback is notified when they change.
 */
package cj.mobile.fw.component.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdvertRatioLayout extends FrameLayout {
    public final static String TAG = "MaxLayoutTag";
    public final static float NO_LIMIT = -1f;

    public static final int RATIO_STANDARD_WIDTH = 1;
    public static final int RATIO_STANDARD_HEIGHT = 2;
    public static final int RATIO_STANDARD_NONE = 0;

    /**
     * Caps in pixels, compared directly with MeasureSpec sizes; NO_LIMIT or any lower value
     * disables the cap.
     */
    public float maxWidth = NO_LIMIT;
    public float maxHeight = NO_LIMIT;

    /**
     * Derived side divided by base side: height/width when the base is the width, width/height
     * when the base is the height. Zero or a negative value disables ratio sizing.
     */
    public float ratio;
    public int ratioStandard = RATIO_STANDARD_NONE;

    /**
     * Sizes from the previous ratio-driven pass; both start at 0, so the first nonzero measure
     * always reaches the callback.
     */
    public int lastWidth, lastHeight;

    public SizeCallback sizeCallback;

    public interface SizeCallback {
        void notifySizeChanged(int width, int height);
    }

    public AdvertRatioLayout(Context context) {
        this(context, null, 0);
        initDefaults();
    }

    public AdvertRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initDefaults();
    }

    public AdvertRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * Also reached through the three-argument constructor, so every construction path ends with
     * these values; the value 1 is RATIO_STANDARD_WIDTH.
     */
    private void initDefaults() {
        // 默认以宽度为基准，高度为宽度的 0.55 倍
        ratio = 0.55f;
        ratioStandard = 1;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int w, h;
        // Without a positive ratio and a width or height base, measuring falls through to plain
        // FrameLayout, and neither the caps nor the callback apply.
        boolean isRatioEnable = ratio > 0 && (ratioStandard == RATIO_STANDARD_WIDTH || ratioStandard == RATIO_STANDARD_HEIGHT);
        if (!isRatioEnable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: wSize 1000, ratio 0.55 and maxHeight 500 give h = 550, clamped to 500 and
        // measured EXACTLY, while the width keeps its incoming mode.
        if (ratioStandard == RATIO_STANDARD_WIDTH) {
            w = clampToMaxWidth(wSize);
            int maxH = ratio >= 0 ? (int) (w * ratio) : hSize;
            h = clampToMaxHeight(maxH);

            hMode = MeasureSpec.EXACTLY;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, hMode);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, wMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (ratioStandard == RATIO_STANDARD_HEIGHT) {
            h = clampToMaxHeight(hSize);
            int maxW = ratio >= 0 ? (int) (h * ratio) : wSize;
            w = clampToMaxWidth(maxW);

            wMode = MeasureSpec.EXACTLY;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, wMode);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, hMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            w = clampToMaxWidth(wSize);
            h = clampToMaxHeight(hSize);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, hMode);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, wMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // w and h are the sizes handed to FrameLayout, which can differ from the final measured
        // width or height when that side's mode is not EXACTLY.
        if ((lastWidth != w || lastHeight != h) && sizeCallback != null) {
            sizeCallback.notifySizeChanged(w, h);
        }
        lastWidth = w;
        lastHeight = h;
    }

    /**
     * A fractional cap is truncated: maxHeight 320.7 with height 400 yields 320.
     */
    private int clampToMaxHeight(int height) {
        return maxHeight <= NO_LIMIT ? height : (height > maxHeight ? (int) maxHeight : height);
    }

    private int clampToMaxWidth(int width) {
        return maxWidth <= NO_LIMIT ? width : (width > maxWidth ? (int) maxWidth : width);
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getRatio() {
        return ratio;
    }

    public int getRatioStandard() {
        return ratioStandard;
    }

    /**
     * A value of {@link #NO_LIMIT} or less means the height is not limited.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * A value of {@link #NO_LIMIT} or less means the width is not limited.
     */
    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    private void resetMaxWidth() {
        this.maxWidth = NO_LIMIT;
    }

    private void resetMaxHeight() {
        this.maxHeight = NO_LIMIT;
    }

    private boolean isRatioEnabled() {
        return ratio > 0
                && (ratioStandard == RATIO_STANDARD_WIDTH || ratioStandard == RATIO_STANDARD_HEIGHT);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRatioStandard(int ratioStandard) {
        this.ratioStandard = ratioStandard;
    }

    public void setSizeCallback(SizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
    }
}
