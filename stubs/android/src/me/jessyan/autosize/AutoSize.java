/* Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry): AutoSize.
 * This stand-in does not rescale density; activities keep the device's own metrics. */
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSize {

    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }
}
