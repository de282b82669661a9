/* Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-*, not served by any registry): QRCodeView.
 * The app calls it under minified names: g()=startCamera, i()=startSpotAndShowRect, h()=startSpot,
 * j()=stopCamera, d()=onDestroy. There is no camera and no decoder here: a decoded text is handed in
 * with onScanResult(String), which passes it to the Delegate while spotting is on (as the library does,
 * spotting then stops until h() is called again). */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean spotAble;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** startCamera: no camera in this stand-in. */
    public void g() {
    }

    /** stopCamera */
    public void j() {
        spotAble = false;
    }

    /** startSpot */
    public void h() {
        spotAble = true;
    }

    /** startSpotAndShowRect */
    public void i() {
        spotAble = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    /** onDestroy */
    public void d() {
        j();
        delegate = null;
    }

    /** A decoded QR text (the stand-in's input in place of the camera and decoder). */
    public void onScanResult(String result) {
        if (spotAble && delegate != null) {
            spotAble = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /**
     * This stub never calls onCameraAmbientBrightnessChanged or onScanQRCodeOpenCameraError; the
     * library calls them when the preview's brightness changes and when the camera fails to open.
     */
    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
