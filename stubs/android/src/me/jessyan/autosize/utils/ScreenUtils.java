/* Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry): ScreenUtils.
 * Screen size read from the display metrics of the given context. */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
