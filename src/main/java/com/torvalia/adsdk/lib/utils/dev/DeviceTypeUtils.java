package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceTypeUtils {
    /**
     * 是否是平板：
     * 结合官方SDK和通过屏幕尺寸评估
     */
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }

        // Either check is enough; a null context never counts as a pad.
        return isPadByOfficial(context) || isPadByScreen(context);
    }

    /**
     * 判断是否为平板(官方SDK)
     * 屏幕尺寸类别为LARGE及以上时视为平板
     */
    public static boolean isPadByOfficial(Context context) {
        // True when the screen size bits are LARGE or above.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断是否为平板(通过屏幕尺寸)
     * 对于7英寸及其以上的屏幕，视为平板
     */
    public static boolean isPadByScreen(Context context) {
        int realWidth = ScreenUtils.getScreenRealWidth(context);
        int realHeight = ScreenUtils.getScreenRealHeight(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Falls back to window metrics when the real screen size is unavailable.
        if (realWidth <= 0 || realHeight == 0) {
            realWidth = metrics.widthPixels;
            realHeight = metrics.heightPixels;
        }
        // Diagonal in inches from the per-axis dpi. For example, 1200x1920 px at 240 dpi is 5 x 8
        // in, and sqrt(25 + 64) is about 9.4 in.
        double screenDiagonalInch = Math.sqrt(
                Math.pow(realWidth / metrics.xdpi, 2)
                        + Math.pow(realHeight / metrics.ydpi, 2)
        );
        return screenDiagonalInch >= 7.0;
    }
}
