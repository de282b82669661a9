/*
 * An ImageView that draws its drawable clipped to a circle over a background color, with a white
 * ring around it. onMeasure forces a square of the smaller measured side and sets radius. onDraw
 * rebuilds a BitmapShader from the current drawable on every draw through updateShader, which
 * scales it so the bitmap's shorter side fills the square. It then paints a filled circle and a
 * stroked circle at the same radius. The background color and border width come from the
 * CircleImageView styleable attributes, and radius is saved and restored with instance state.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnovia.ehome.R;

public class CircleImageView extends ImageView {

	private Paint paint;
	private Paint borderPaint;
	/**
	 * -1 as an ARGB int is opaque white, so the default background is white.
	 */
	private int backgroundColor = -1;
	//边框宽度
	private float borderWidth = 0f;
	private Matrix matrix;
	private BitmapShader shader;
	//这个view的大小
	private int viewSize;
	//组件的半径
	private int radius;

    public CircleImageView(Context context) {
        this(context, null);
    }

	/**
	 * Returns the spec size for AT_MOST, whose constant equals Integer.MIN_VALUE, and for EXACTLY,
	 * and 0 for UNSPECIFIED.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
		if (widthMode == Integer.MIN_VALUE || widthMode == MeasureSpec.EXACTLY) {
			result = widthSize;
		}
		return result;
	}

	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
		if (heightMode == Integer.MIN_VALUE || heightMode == MeasureSpec.EXACTLY) {
			result = heightSize;
		}
		return result;
	}
	
	public int getBackGroundColor() {
		return backgroundColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		//更新着色器
		updateShader();
		//设置背景颜色
		canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC_OVER);
		// The centre is at (radius, radius). A 200 px view with a 4 px border gives radius 100 and
		// a filled circle of radius 96.
		canvas.drawCircle(radius, radius, radius - borderWidth, paint);

		//描白边
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		// The stroke is centred on radius - borderWidth, so half of its width lies outside the
		// filled circle.
		canvas.drawCircle(radius, radius, radius - borderWidth, borderPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both helpers apply the same rule, so the square is the smaller spec size: 300 by 200
		// gives a 200 px square and radius 100.
		int minSize = Math.min(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
		viewSize = minSize;
		radius = viewSize / 2;
		setMeasuredDimension(minSize, minSize);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof Bundle)) {
			super.onRestoreInstanceState(state);
			return;
		}
		Bundle bundle = (Bundle) state;
		Parcelable superState = bundle.getParcelable("state_instance");
		super.onRestoreInstanceState(superState);
		// Only radius is restored; onMeasure sets it again on the next measure pass.
		radius = bundle.getInt("radius");
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("state_instance", super.onSaveInstanceState());
		bundle.putInt("radius", radius);
		return bundle;
	}

	/**
	 * 设置背景颜色
	 * @param argb
	 */
	public void setBackGroundColor(int argb) {
		this.backgroundColor = argb;
		invalidate();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		borderPaint = new Paint();

		//获取自定义属性
		TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
		try {
			// The background falls back to -1 (white) and border_width to 0.
			backgroundColor = styledAttributes.getColor(R.styleable.CircleImageView_backGround, -1);
			borderWidth = styledAttributes.getDimension(R.styleable.CircleImageView_border_width, 0f);
			int borderColor = styledAttributes.getColor(R.styleable.CircleImageView_border_color, -1);
		} finally {
			styledAttributes.recycle();
		}

		matrix = new Matrix();
	}

	/**
	 * 更新着色器
	 */
	private void updateShader() {
		Drawable drawable = getDrawable();
		Bitmap bitmap = drawableToBitmap(drawable);
		// Without a bitmap it returns and leaves the previous shader on paint.
		if (drawable == null || bitmap == null) {
			return;
		}
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		// 缩放比画布(this)大
		int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
		//计算缩放倍数
		float scale = (viewSize * 1f) / width;
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	//将drawable转换为bitmap
	protected Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			return bd.getBitmap();
		}
		int w = drawable.getIntrinsicWidth();//返回drawable的原始固有宽度，如果没有则返回-1
		int h = drawable.getIntrinsicHeight();
		// ARGB_4444 stores 16 bits per pixel, and the drawable is drawn at its intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
	
}
