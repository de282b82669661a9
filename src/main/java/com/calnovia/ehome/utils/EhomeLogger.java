/*
 * Forwards debug, verbose and info messages to Logger under a tag; the one-argument forms use the
 * fixed tag "ehome".
 */
package com.calnovia.ehome.utils;

import com.orhanobut.logger.Logger;

/**
 * The app's log calls, passed to the orhanobut Logger (App sets whether it prints).
 */
public class EhomeLogger {
    private static final String TAG = "ehome";

    public static void printDebug(String tag, String msg) {
        // Logger.t applies the tag to this one call only, so each method passes it again.
        Logger.t(tag).d(msg);
    }

    public static void logDebug(String tag, String msg) {
        printDebug(tag, msg);
    }

    public static void printVerbose(String tag, String msg) {
        Logger.t(tag).v(msg);
    }

    public static void logVerbose(String msg) {
        printVerbose(TAG, msg);
    }

    public static void printInfo(String tag, String msg) {
        Logger.t(tag).i(msg);
    }

    public static void logInfo(String tag, String msg) {
        printInfo(tag, msg);
    }

    public static void logInfo(String msg) {
        printInfo(TAG, msg);
    }
}
