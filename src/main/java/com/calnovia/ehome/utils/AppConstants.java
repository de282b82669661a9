/*
 * Holds process-wide mutable statics that start-up code fills and the request and page code reads;
 * the final strings never change.
 */
package com.calnovia.ehome.utils;

import android.os.Build;

/**
 * Values of the device and the running app, filled at start-up (App.initScreenMetrics /
 * initDeviceInfo), plus a few fixed ones.
 */
public class AppConstants {
    /** Version tag sent to the web pages. */
    public static final String VERSION = "android";
    /** Suffix of the ids given to uploaded images. */
    public static final String IMAGE_UUID_SUFFIX = "_android_image";
    public static final String UUID_SUFFIX = "_android";

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static int versionCode;
    public static String versionName = "";
    public static String channel = "";
    public static String umengChannel = "";

    public static String manufacturer = "";
    public static String model = "";
    public static String osVersion = "";
    /**
     * brand and sysVersion get their value when the class is first loaded, unlike the other device
     * strings, which stay "" until assigned.
     */
    public static String brand = Build.BRAND;
    public static String sysVersion = Build.VERSION.RELEASE;
    /** Device id (ChannelUtils.getDeviceId), sent by the start request. */
    public static String uuid = "";

    /**
     * Both tokens are "" until assigned and live only in memory, so they are gone when the process
     * ends.
     */
    public static String userToken = "";
    public static String deviceToken = "";
}
