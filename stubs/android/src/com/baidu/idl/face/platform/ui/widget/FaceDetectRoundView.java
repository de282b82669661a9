/* Stand-in for the Baidu face SDK (not served by any registry): the round face frame drawn over the camera preview. */
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class FaceDetectRoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceDetectRoundView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /** The face circle's bounds: centred, radius a third of the shorter side. */
    public Rect getFaceRoundRect() {
        int r = Math.min(getWidth(), getHeight()) / 3;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        return new Rect(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getFaceRoundRect();
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
    }
}
