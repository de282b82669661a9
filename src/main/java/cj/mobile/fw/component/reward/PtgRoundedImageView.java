/*
 * Draws the view's drawable clipped to a rounded rectangle, with a thin gray outline on top. On
 * each draw, the drawable becomes a bitmap and is wrapped in a repeating shader. The shader is
 * scaled so the image covers the whole view and then fills a rounded rectangle. A second rounded
 * rectangle is then stroked with the border paint. The corner radius setters change the two shared
 * radius fields and request a redraw.
 */
package cj.mobile.fw.component.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PtgRoundedImageView extends ImageView {
    /**
     * 圆角半径
     */
    public int cornerRadiusX = 25;
    public int cornerRadiusY = 25;


    /**
     * Shared by every draw and only its shader is replaced each time; the anti-aliasing and bitmap
     * filtering set in the constructor smooth the scaled image and the rounded edges.
     */
    public final Paint imagePaint = new Paint();

    /**
     * Reused across draws and reset with setScale on each one, so no earlier scale builds up.
     */
    public final Matrix shaderMatrix;

    public final Paint borderPaint;

    public PtgRoundedImageView(Context context) {
        this(context, null);
    }

    public PtgRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass a null attribute set and zero style here, so the paints are
     * set up the same way whichever one is used.
     */
    public PtgRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);

        shaderMatrix = new Matrix();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is painted into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Drawables that report no intrinsic size, such as plain colors, are rendered at the
        // current view size instead.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = getWidth();
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight = getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * super.onDraw runs only when there is no image, so in the normal path the ImageView scale
     * type has no effect and this method decides all scaling.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        Bitmap b = drawableToBitmap(drawable);
        if (b == null) {
            super.onDraw(canvas);
            return;
        }

        BitmapShader bitmapShader = new BitmapShader(b,  Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        float scale = 1.0f;
        // Taking the larger ratio makes the image cover the view: a 100x50 bitmap in a 200x200
        // view gives max(2.0, 4.0) = 4, so it is drawn 400x200 and the right half falls outside.
        // The matrix has no translation, so cropping always keeps the top-left.
        if (!(b.getWidth() == getWidth() && b.getHeight() == getHeight())) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出
            // 需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / b.getWidth(), getHeight() * 1.0f / b.getHeight());
        }

        // shader的变换矩阵，我们这里主要用于放大或者缩小
        shaderMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);

        // 设置着色器
        imagePaint.setShader(bitmapShader);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusY, imagePaint);
        // The outline is inset by one pixel so the one-pixel stroke, which is centered on its
        // path, is not cut off at the view edges.
        canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), cornerRadiusX, cornerRadiusY, borderPaint);
    }

    /**
     * postInvalidate lets these setters be called off the UI thread; the new radius takes effect
     * on the next onDraw.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadiusX = radius;
        cornerRadiusY = radius;
        postInvalidate();
    }
    public void setCornerRadiusX(int radius) {
        this.cornerRadiusX = radius;
        postInvalidate();
    }

    public void setCornerRadiusY(int radius) {
        this.cornerRadiusY = radius;
        postInvalidate();
    }

}
