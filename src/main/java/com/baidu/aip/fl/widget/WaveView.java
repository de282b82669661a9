/*
 * Draws two filled sine waves clipped to a circle or a square, with an optional stroke border on
 * top. All geometry is worked out again in each onDraw from the view size and three ratios.
 * waterLevelRatio is how full the shape is, as a fraction of height. amplitudeRatio is the wave
 * height as a fraction of the view height. waveShiftRatio is the phase in whole wave lengths. One
 * wave length always spans the full view width, and each setter invalidates so animators can drive
 * it.
 */
package com.baidu.aip.fl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water waves inside a circle (or square): two sine waves, the behind one half a wave ahead of
 * the front one, filled up to the water level. WaveHelper moves the waves by changing
 * waveShiftRatio (0..1 of a wave length).
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x28FFFFFF);
        frontPaint.setColor(0x3CFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Width 0 means no border: onDraw strokes only when the width is above 0, and it insets
        // the clip by that width.
        borderPaint.setStrokeWidth(0);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    /** A border of the given width (0 = none) and color around the shape. */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Nothing is drawn before layout; a zero width would also make the wave frequency 2π/w
        // infinite.
        if (w == 0 || h == 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        clip.reset();
        if (shapeType == ShapeType.CIRCLE) {
            // The clip is inset by the full border width, so the waves stay inside the stroke.
            clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2 - border, Path.Direction.CW);
        } else {
            clip.addRect(border, border, w - border, h - border, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        // The behind wave is drawn first, with its phase moved 0.25 of a wave length, so its
        // crests sit beside the front wave's. The front wave then covers it where they overlap.
        drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindPaint);
        drawWave(canvas, w, h, waveShiftRatio, frontPaint);
        canvas.restore();

        if (border > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                // A stroke is centered on its outline. For example, with min 200 and border 10 the
                // radius is 95 and the stroke spans 90 to 100, meeting the clip at 90 and the view
                // edge at 100.
                canvas.drawCircle(w / 2, h / 2, (Math.min(w, h) - border) / 2, borderPaint);
            } else {
                canvas.drawRect(border / 2, border / 2, w - border / 2, h - border / 2, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, Paint paint) {
        // y grows downward, so on h = 400 a ratio of 0.5 puts still water at y = 200, and
        // amplitude 0.05 moves it by ±20.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        double omega = 2 * Math.PI / w;
        path.reset();
        // The path starts at the bottom left, follows the wave left to right, returns to the
        // bottom right and closes, so everything below the curve is filled.
        path.moveTo(0, h);
        // Samples every 2 px. When the width is odd, the last sample falls short of w, and the
        // lineTo to (w, h) closes the gap.
        for (int x = 0; x <= w; x += 2) {
            float y = (float) (level + amplitude * Math.sin(omega * x + 2 * Math.PI * shift));
            path.lineTo(x, y);
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
