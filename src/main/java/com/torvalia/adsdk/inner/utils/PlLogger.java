/*
 * Routes log messages to one optional listener, and with no listener set every call does nothing.
 * Neither the tag argument nor the level is passed on, only the message text.
 */
package com.torvalia.adsdk.inner.utils;

public class PlLogger {

    public static final String DEFAULT_TAG = "PL_LOG";
    public static final boolean OPEN_LOG = false;

    /**
     * Static and not synchronised. Each method copies it to a local before the null check, so a
     * concurrent reset to null cannot fail between the check and the call.
     */
    public static LogListener logListener;

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void i(String tag, String message) {
        LogListener listener = PlLogger.logListener;
        if (listener != null) listener.callBack(message);
    }

    public static void d(String message) {
        LogListener listener = PlLogger.logListener;
        if (listener != null) listener.callBack(message);
    }

    public static void d(String tag, String message) {
        LogListener listener = PlLogger.logListener;
        if (listener != null) listener.callBack(message);
    }

    public static void setLogListener(LogListener listener) {
        PlLogger.logListener = listener;
    }

    public static void e(String message) {
        LogListener listener = PlLogger.logListener;
        if (listener != null) listener.callBack(message);
    }

    public interface LogListener {
        void callBack(String message);
    }

}
