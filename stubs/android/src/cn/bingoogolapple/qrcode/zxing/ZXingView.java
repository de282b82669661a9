/* Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing, not served by any registry): ZXingView.
 * See QRCodeView: no camera, no ZXing decoding. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
