/*
 * Shows a single-line white label on a rounded translucent pill, pinned top-right in a
 * FrameLayout, and shrinks its text to fit its measured box. Size or text changes call autoFit.
 * That computes the box left after padding and an 8 dp margin, then asks findMaxTextSize for a
 * size. findMaxTextSize reuses a per-length cache or runs binarySearch, which probes candidate
 * sizes through sizeTester.
 */
package cj.mobile.zy.ad.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.zy.ad.internal.utilities.ViewUtil;

@SuppressLint("AppCompatCustomView")
public class SkipView extends TextView {
    /**
     * Start of the search range in pixels; binarySearch tests sizes from here up to one below
     * originalTextSize.
     */
    public float maxTextSize = 20f;
    public TextPaint textPaint;
    public RectF textBounds = new RectF();
    public boolean ready;
    public int verticalPadding;
    public int measuredTextWidth;
    public float originalTextSize;
    public boolean cacheEnabled = true;
    /**
     * Maps text length to the fitted pixel size, and is cleared on every size change because the
     * fit depends on the view's bounds.
     */
    public SparseIntArray textSizeCache;
    public RectF sizeBounds;

    public SkipView(Context context) {
        super(context);
        init(context);
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setGravity(Gravity.CENTER);
        setLines(1);
        setMaxLines(1);
        setTextColor(Color.WHITE);
        setupBackground(context, 0);
        textPaint = new TextPaint();
        textPaint.set(this.getPaint());
        originalTextSize = this.getTextSize();
        sizeBounds = new RectF();
        textSizeCache = new SparseIntArray();
        // Set last so that resize runs only once the paint, bounds and cache exist; TextView's
        // constructor fires onTextChanged before these fields are assigned.
        ready = true;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The null check is needed because the super constructor can trigger this callback before
        // the field initializers and init have run.
        if (textSizeCache != null) {
            textSizeCache.clear();
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change in width or height refits; the cache is cleared either way.
        if (w != oldw || h != oldh) {
            autoFit();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        autoFit();
    }

    private void setupBackground(Context ctx, int type) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#80000000"));

        if (type == 1) {
            normal.setStroke(1, Color.parseColor("#C0C0C0"));
        }

        normal.setCornerRadius(ViewUtil.dip2px(ctx, 45f));

        setBackgroundDrawable(normal);
    }

    private void autoFit() {
        String text = this.getText().toString();
        this.resize(text);
    }

    private void resize(String text) {
        int widthLimit;
        if (!ready) {
            return;
        }

        int startSize = (int) maxTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop() - verticalPadding;
        // The width box also reserves 8 dp: a view 200 px wide with 10 px of compound padding per
        // side, at density 2, leaves 200 − 20 − 16 = 164 px.
        measuredTextWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()
                - ViewUtil.dip2px(getContext(), 8f);
        widthLimit = measuredTextWidth;
        sizeBounds.right = widthLimit;
        sizeBounds.bottom = heightLimit;
        // Before the first layout both limits can be zero or negative, which leaves an empty box
        // that RectF.contains never accepts.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findMaxTextSize(startSize, (int) originalTextSize, sizeTester, sizeBounds));
    }

    public final SizeTester sizeTester = new SizeTester() {

        @TargetApi(16)
        @Override
        public int compare(final int textSize, final RectF availableSpace) {
            textPaint.setTextSize(textSize);
            String text = getText().toString();
            textBounds.bottom = textPaint.getFontSpacing();
            textBounds.right = textPaint.measureText(text);
            textBounds.offsetTo(0, 0);

            if (availableSpace.contains(textBounds)) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    private int findMaxTextSize(int startSize, int endSize, final SizeTester sizeTester,
                                RectF availableSizeRectF) {
        if (cacheEnabled) {
            String text = getText().toString();
            // The key is the text length, so different texts of equal length share one cached
            // size.
            final int key = text == null ? 0 : text.length();
            int size = textSizeCache.get(key);
            // SparseIntArray returns 0 for a missing key, so a stored 0 looks the same as no entry
            // and is searched again.
            if (size != 0) {
                return size;
            } else {
                size = binarySearch(startSize, endSize, sizeTester, availableSizeRectF);
                textSizeCache.put(key, size);
                return size;
            }
        } else {
            return binarySearch(startSize, endSize, sizeTester, availableSizeRectF);
        }
    }

    /**
     * Searches sizes from start to end − 1 for the largest that fits; if end ≤ start the loop is
     * skipped and start is returned untested.
     */
    public static int binarySearch(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift halves the sum without going negative if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.compare(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                // After a miss the best guess becomes the size just below it. With start 20, end
                // 42 and sizes up to 33 fitting, the mids are 30 (fits), 36 (miss, hi 35), 33
                // (fits) and 34 (miss, hi 33), so 33 is returned.
                lastBest = hi;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    /**
     * A negative result means the text fits, a positive one that it is too large, and zero is an
     * exact match that ends the search at once.
     */
    public interface SizeTester {
        int compare(int textSize, RectF availableSpace);
    }
}
