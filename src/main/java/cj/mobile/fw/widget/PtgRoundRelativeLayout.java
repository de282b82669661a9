/*
 * A RelativeLayout that clips itself and its children to a rounded rectangle or a circle, with an
 * optional stroke along the edge. The nested RoundDelegate holds all shape state. Its
 * readAttributes fills the radii, stroke and flags from XML and creates the path, paint and rects,
 * so it runs in every constructor before anything else touches the delegate. onSizeChanged sets
 * the bounds and rebuilds the path, and draw rebuilds it again before clipping. dispatchDraw
 * paints the children into an offscreen layer, which the delegate then strokes and masks with that
 * path; setters only change delegate fields and invalidate.
 */
package cj.mobile.fw.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cj.mobile.adsdk.lib.R;

/**
 * Description: 圆角相对布局
 */
@SuppressWarnings("unused")
public class PtgRoundRelativeLayout extends RelativeLayout {
    /**
     * Shared shape state, created in every constructor before any size or draw callback reads it.
     */
    public RoundDelegate delegate;


    public PtgRoundRelativeLayout(Context context) {
        super(context);
        delegate = new RoundDelegate();
        // With no attribute set, every value comes from the defaults given in readAttributes or
        // the theme.
        delegate.readAttributes(context, null);
    }


    public PtgRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundDelegate();
        delegate.readAttributes(context, attrs);
    }

    public PtgRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundDelegate();
        delegate.readAttributes(context, attrs);
    }

    private boolean isClipBackground() {
        return delegate.clipBackground;
    }

    private boolean isRoundAsCircle() {
        return delegate.roundAsCircle;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps the DST_OUT and DST_IN modes used in drawStrokeAndMask acting
        // only on this view's own pixels; restore then composites the masked layer onto the
        // canvas.
        canvas.saveLayer(delegate.bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Only above API level N is the view switched to a hardware layer, and this runs again on
        // every child dispatch.
        RoundDelegate.enableHardwareLayer(this);
        // This must follow super.dispatchDraw, because the masks erase or keep pixels that the
        // children have already drawn into the layer.
        delegate.drawStrokeAndMask(canvas);
        canvas.restore();
    }

    @SuppressWarnings("all")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {

        // The path is rebuilt on each draw because the setters only invalidate, so new radii,
        // flags or padding take effect here.
        delegate.updatePath(this);
        if (delegate.clipBackground) {
            canvas.save();
            // Everything super.draw paints is clipped, the background and the dispatchDraw of the
            // children alike.
            canvas.clipPath(delegate.clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public float getBottomLeftRadius() {
        // radii holds x,y pairs clockwise from the top-left, as Path.addRoundRect expects: indices
        // 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left. The getters return the x
        // value.
        return delegate.radii[6];
    }

    public float getBottomRightRadius() {
        return delegate.radii[4];
    }

    public int getStrokeColor() {
        return delegate.strokeColor;
    }

    public int getStrokeWidth() {
        return delegate.strokeWidth;
    }

    public float getTopLeftRadius() {
        return delegate.radii[0];
    }

    public float getTopRightRadius() {
        return delegate.radii[2];
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is set only here and stays 0,0,0,0 until the first size change, so a draw before
        // that builds an empty path.
        delegate.updateBounds(this, w, h);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

    public void setBottomLeftRadius(int bottomLeftRadius) {
        // Both the x and the y value of a corner are written, so the corner stays circular.
        delegate.radii[6] = bottomLeftRadius;
        delegate.radii[7] = bottomLeftRadius;
        invalidate();
    }

    public void setBottomRightRadius(int bottomRightRadius) {
        delegate.radii[4] = bottomRightRadius;
        delegate.radii[5] = bottomRightRadius;
        invalidate();
    }

    public void setClipBackground(boolean clipBackground) {
        delegate.clipBackground = clipBackground;
        invalidate();
    }

    public void setRadius(int radius) {
        // Sets all eight values, so all four corners share one circular radius.
        for (int i = 0; i < delegate.radii.length; i++) {
            delegate.radii[i] = radius;
        }

        invalidate();
    }


    /**
     * When this is true, updatePath draws a circle and ignores radii.
     */
    public void setRoundAsCircle(boolean roundAsCircle) {
        delegate.roundAsCircle = roundAsCircle;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        delegate.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * Width in pixels; 0 or less skips the stroke passes and leaves only the shape mask.
     */
    public void setStrokeWidth(int strokeWidth) {
        delegate.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTopLeftRadius(int topLeftRadius) {
        delegate.radii[0] = topLeftRadius;
        delegate.radii[1] = topLeftRadius;
        invalidate();
    }

    public void setTopRightRadius(int topRightRadius) {
        delegate.radii[2] = topRightRadius;
        delegate.radii[3] = topRightRadius;
        invalidate();
    }

    /**
     * Shape and paint state shared by the layout's draw callbacks; all of its objects are created
     * in readAttributes, not in field initializers.
     */
    public static final class RoundDelegate {
        public RectF bounds;
        public RectF drawRect;
        public Paint paint;
        public int defaultStrokeColor;
        public boolean roundAsCircle;
        /* 裁剪背景 */
        public boolean clipBackground;
        /* 裁剪Padding */
        public boolean clipPadding;
        public ColorStateList strokeColorList;
        public int strokeWidth;
        public int strokeColor;

        public PointF center;
        public float[] radii = new float[8];
        public PorterDuffXfermode dstOutMode;
        public PorterDuffXfermode srcOverMode;
        public PorterDuffXfermode dstInMode;
        public Path clipPath;
        public boolean hasRadius = false;


        /**
         * Static so that any View can use it; it changes only the layer type of the view it is
         * given.
         */
        public static void enableHardwareLayer(View f) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                f.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        private void drawStrokeAndMask(Canvas canvas) {
            hasRadius =
                    roundAsCircle || radii[0] > 0 || radii[2] > 0 || radii[4] > 0 || radii[6] > 0;

            // The stroke is centred on the path and the final DST_IN removes the outer half, so a
            // strokeWidth of 4 leaves about 2 px of visible band inside the edge.
            if (strokeWidth > 0) {
                // The opaque white DST_OUT pass first erases the children's pixels under the
                // stroke band, so a translucent stroke color does not blend with the content
                // beneath it.
                paint.setXfermode(dstOutMode);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);

                // The second pass paints the stroke color into the band that was just cleared.
                paint.setXfermode(srcOverMode);
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);
            }
            // The DST_IN fill keeps the layer only inside the path, so the corners or the area
            // outside the circle become transparent.
            paint.setXfermode(dstInMode);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(clipPath, paint);
        }

        private void updateBounds(View f, int w, int h) {
            // The bounds always start at 0,0, in the view's own coordinates.
            bounds.set(0, 0, w, h);
            updatePath(f);
        }

        public static void warmUp() {
        }

        public final void updatePath(View f) {
            final int width = (int) bounds.width();
            final int height = (int) bounds.height();
            // With clipPadding the shape shrinks to the content area; width 200, paddingLeft 10
            // and paddingRight 20 give left 10 and right 180.
            if (clipPadding) {
                drawRect.left = f.getPaddingLeft();
                drawRect.top = f.getPaddingTop();
                drawRect.right = width - f.getPaddingRight();
                drawRect.bottom = height - f.getPaddingBottom();
            } else {
                drawRect.left = 0;
                drawRect.top = 0;
                drawRect.right = width;
                drawRect.bottom = height;
            }

            clipPath.reset();
            if (roundAsCircle) {
                // The radius comes from drawRect but the centre from the full size by integer
                // division; 201x100 without padding gives a centre of (100,50) and a radius of 50.
                final float radius = Math.min(drawRect.width(), drawRect.height()) / 2F;
                center.x = width / 2;
                center.y = height / 2;
                clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(drawRect, radii, Path.Direction.CW);
            }

        }

        public final void readAttributes(Context context, AttributeSet attrs) {
            int topLeftRadius;
            int topRightRadius;
            int bottomRightRadius;
            int bottomLeftRadius;
            // The attributes are read from the FwRoundFrameLayoutStyle styleable.
            TypedArray a = context.obtainStyledAttributes(
                            attrs, R.styleable.FwRoundFrameLayoutStyle);
            roundAsCircle = a.getBoolean(
                            R.styleable.FwRoundFrameLayoutStyle_fw_round_as_circle, false);

            strokeColorList = a.getColorStateList(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_stroke_color);
            // White is used when the stroke color attribute is absent; otherwise only the list's
            // default color is taken.
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
            if (strokeColorList != null) {
                strokeColor = strokeColorList.getDefaultColor();
                defaultStrokeColor = strokeColorList.getDefaultColor();
            }

            strokeWidth = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_stroke_width, 0
            );

            clipBackground = a.getBoolean(
                    R.styleable.FwRoundFrameLayoutStyle_fw_clip_background, true);

            clipPadding = a.getBoolean(
                    R.styleable.FwRoundFrameLayoutStyle_fw_clip_padding, false);

            // The general corner attribute is the fallback for each corner; fw_round_corner of 8px
            // with top_left set to 0 gives a top-left of 0 and 8 everywhere else.
            int radius = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_corner, 0
            );

            topLeftRadius = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_corner_top_left, radius
            );

            topRightRadius = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_corner_top_right, radius
            );
            bottomLeftRadius = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_corner_bottom_left, radius
            );
            bottomRightRadius = a.getDimensionPixelSize(
                    R.styleable.FwRoundFrameLayoutStyle_fw_round_corner_bottom_right, radius
            );
            // a is recycled after the last read and must not be used afterwards.
            a.recycle();
            radii[0] = topLeftRadius;
            radii[1] = topLeftRadius;
            radii[2] = topRightRadius;
            radii[3] = topRightRadius;
            radii[4] = bottomRightRadius;
            radii[5] = bottomRightRadius;
            radii[6] = bottomLeftRadius;
            radii[7] = bottomLeftRadius;
            // The rects, path and paint exist only after this call, so updateBounds, updatePath
            // and drawStrokeAndMask depend on readAttributes having run first.
            bounds = new RectF();
            clipPath = new Path();
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            drawRect = new RectF();
            center = new PointF(0, 0);

            // The transfer modes are created once and reused on every drawStrokeAndMask call.
            dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
            dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        }
    }
}
