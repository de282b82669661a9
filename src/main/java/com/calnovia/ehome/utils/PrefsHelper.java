/*
 * Thin static wrappers over one private SharedPreferences file, named by FILE_NAME. Every getter
 * and setter resolves that file again through prefs, so callers pass any Context and nothing is
 * cached here. Each getter returns the default it is given when the key is missing.
 */
package com.calnovia.ehome.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file; AppPrefs and the screens read and write it by key.
 */
public class PrefsHelper {
    public static final String FILE_NAME = "ehome_prefs";

    /**
     * Going through getApplicationContext opens the same file whatever Context is passed, an
     * Activity included.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    public static String getString2(Context context, String key) {
        return getStringOrDefault(context, key, "");
    }

    public static String getString2(Context context, String key, String defValue) {
        return getStringOrDefault(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes, but a read in this process sees the new
        // value at once; the same holds for the other put methods.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong2(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
