/* Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-*, not served by any registry): the scan box
 * overlay; it only keeps the tip text. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {

    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
