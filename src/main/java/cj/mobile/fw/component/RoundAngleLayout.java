/*
 * Clips everything this frame layout draws, children included, to a rectangle with a separate
 * radius on each corner. Each draw pass renders the normal content into a bitmap the size of the
 * view and draws the rounded outline into an offscreen layer. It then composites the bitmap onto
 * that outline so only pixels inside it remain. The radius fields are read on every pass.
 */
package cj.mobile.fw.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundAngleLayout extends FrameLayout {

    public Paint paint = new Paint();
    public int leftTopRound = 5;
    public int rightTopRound = 5;
    public int leftBottomRound = 5;
    public int rightBottomRound = 5;
    public Path path = new Path();
    /**
     * SRC_IN keeps the bitmap only where the layer already holds the opaque outline, so the
     * cut-off corners end up transparent.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public RoundAngleLayout(Context context) {
        super(context);
        initView();
    }

    public RoundAngleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoundAngleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Without this, a FrameLayout with no background skips draw() and only dispatches to its
        // children, so the clipping below would never run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Width and height must both be above zero, because Bitmap.createBitmap rejects an empty
        // size.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(bitmap);
        super.draw(canvasTemp);
        int left = 0;
        int right = this.getWidth();
        int top = 0;
        int bottom = this.getHeight();
        RectF f = new RectF(left, top, right, bottom);
        // The offscreen layer makes SRC_IN combine only with the outline drawn here, not with what
        // the parent already painted beneath this view.
        int sc = canvas.saveLayer(f, null, Canvas.ALL_SAVE_FLAG);
        path.reset();
        // The outline runs clockwise. For a 100x50 view with radii of 5, the arcs sit in
        // (0,0,10,10), (90,0,100,10), (90,40,100,50) and (0,40,10,50), with straight edges between
        // them.
        path.moveTo(left, top + leftTopRound);
        path.arcTo(new RectF(left, top, 2 * leftTopRound + left, 2 * leftTopRound + top), 180, 90);
        path.lineTo(right - rightTopRound, top);
        path.arcTo(new RectF(right - 2 * rightTopRound, top, right, top + 2 * rightTopRound), 270, 90);
        path.lineTo(right, bottom - rightBottomRound);

        path.arcTo(new RectF(right - 2 * rightBottomRound, bottom - 2 * rightBottomRound, right, bottom), 0, 90);
        path.lineTo(left + leftBottomRound, bottom);

        path.arcTo(new RectF(left, bottom - 2 * leftBottomRound, left + 2 * leftBottomRound, bottom), 90, 90);

        path.lineTo(left, top + leftTopRound);
        path.close();


        // Resetting clears the transfer mode set at the end of the previous pass, so the outline
        // itself is painted normally.
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(20);
        canvas.drawPath(path, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restoreToCount(sc);
    }

    /**
     * Radii are in canvas pixels and apply from the next draw pass.
     */
    public void setAllRound(int round) {
        this.leftTopRound = round;
        this.rightTopRound = round;
        this.leftBottomRound = round;
        this.rightBottomRound = round;
    }

    public void setLeftBottomRound(int leftBottomRound) {
        this.leftBottomRound = leftBottomRound;
    }

    public void setLeftTopRound(int leftTopRound) {
        this.leftTopRound = leftTopRound;
    }

    public void setRightBottomRound(int rightBottomRound) {
        this.rightBottomRound = rightBottomRound;
    }

    public void setRightTopRound(int rightTopRound) {
        this.rightTopRound = rightTopRound;
    }

}
