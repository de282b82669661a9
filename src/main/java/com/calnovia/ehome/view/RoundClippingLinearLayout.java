/*
 * A LinearLayout that paints its normal drawing into an offscreen bitmap, then draws that bitmap
 * through a BitmapShader as a rounded rectangle (type 1) or a centered circle (type 0), with a
 * stroked border. The XML constructors read border color, corner radius and type, default to type
 * 1 and reject any other type. The Context-only constructor keeps type 0. onSizeChanged keeps rect
 * at the view's size, and rect sets the bitmap size.
 */
package com.calnovia.ehome.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calnovia.ehome.R;

public class RoundClippingLinearLayout extends LinearLayout {

    private Paint paint;
    private float cornerRadius=8f;
    /**
     * Starts at 15 by 15 pixels and is replaced with the view's size in onSizeChanged.
     */
    private RectF rect = new RectF(0,0,15,15);
    private int roundedType=0;
    private int borderColor;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RoundClippingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

        // Index 1 is the border color, default 0 (fully transparent); index 0 is the corner radius
        // in pixels, default 8; index 2 is the type, default 1.
        this.borderColor = type.getColor(1,0);
        this.cornerRadius = type.getDimension(0,8f);
        this.roundedType = type.getInteger(2,1);
        if (this.roundedType<0||this.roundedType>1){
            throw new RuntimeException("ROUNDED_TYPE的值必须 等于0或者 等于1");
        }
        type.recycle();
    }

    public RoundClippingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

        this.borderColor = type.getColor(1,0);
        this.cornerRadius = type.getDimension(0,8f);
        this.roundedType = type.getInteger(2,1);
        if (this.roundedType<0||this.roundedType>1){
            throw new RuntimeException("ROUNDED_TYPE的值必须 等于0或者 等于1");
        }
        type.recycle();
    }

    public RoundClippingLinearLayout(Context context) {
        super(context);
        init();
    }




    /**
     * If willNotDraw were left set, the framework would call dispatchDraw directly and skip the
     * overridden draw, so children would be painted without the clipping.
     */
    protected void init() {

        // This enables the RoundClippingLayout to draw itself
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {

        // A new ARGB bitmap the size of rect is made on every frame. super.draw renders background
        // and children into it instead of onto the real canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap((int) rect.right, (int) rect.bottom, Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // CLAMP repeats the edge pixels wherever the shape reaches past the bitmap.
        BitmapShader shader = new BitmapShader(offscreenBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        if (this.roundedType==1){
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            //画边框
            Paint mPaint2 = new Paint();
            mPaint2.setStyle(Paint.Style.STROKE);
            mPaint2.setColor(this.borderColor);
            // The border box is 1 px smaller on the right and bottom, so the stroke stays inside
            // the view.
            RectF rect2 = new RectF(0,0,rect.right-1,rect.bottom-1);
            canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, mPaint2);

        }else if(this.roundedType==0){
            rect.set(0, 0, getWidth(), getHeight());
            float cWidth = getWidth()/2f;
            float cHeight = getHeight()/2f;
             // Example: a 200 by 100 view gives a circle centered at (100, 50) with radius 50. The
             // border below is still a rounded rectangle around the full view.
             canvas.drawCircle(cWidth, cHeight, Math.min(cWidth,cHeight), paint);
            //画边框
            Paint mPaint2 = new Paint();
            mPaint2.setStyle(Paint.Style.STROKE);
            mPaint2.setColor(this.borderColor);
            RectF rect2 = new RectF(0,0,rect.right-1,rect.bottom-1);
            canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, mPaint2);

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // rect is rebuilt whenever the width or the height changes.
        if (w != oldw || h != oldh) {

            rect = new RectF(0, 0, w, h);
        }
    }

}
