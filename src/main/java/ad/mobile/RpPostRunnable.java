/*
 * Runnable posted by RpDelegate.gBPoint that passes a view and its parameters to gBPoint on
 * RpDelegate's interface when it runs.
 */
package ad.mobile;

import android.view.View;

import cj.mobile.adsdk.lib.helper.interfaces.RpInterface;

public final class RpPostRunnable implements Runnable {
    public final ViewParams viewParams;

    public final View view;

    public RpPostRunnable(ViewParams viewParams, View view) {
        this.viewParams = viewParams;
        this.view = view;
    }

    @Override
    public final void run() {
        ViewParams viewParams = this.viewParams;
        if (viewParams != null && this.view != null) {
            // Read at run time, not at post time, so an interface installed after posting is still
            // used.
            RpInterface rpInterface = RpDelegate.rpInterface;
            if (rpInterface != null) {
                rpInterface.gBPoint(viewParams, this.view);
            }
        }
    }
}
