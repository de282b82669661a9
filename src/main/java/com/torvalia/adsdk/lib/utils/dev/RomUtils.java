package com.torvalia.adsdk.lib.utils.dev;

import android.os.Build;

public class RomUtils {
    /**
     * Manufacturer names are compared case-insensitively.
     */
    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isHuawei() {
        // Honor devices are treated as Huawei.
        return Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("honor");
    }
}
