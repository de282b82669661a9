/*
 * Resolves cache folder paths, falling back to internal storage, and creates the compress folder
 * when it is first asked for.
 */
package com.calnovia.ehome.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app: the external cache (internal when there is none) and the folder of
 * compressed images inside it.
 */
public class CacheDirHelper {
    public static String getExternalCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache keeps the result non-null.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getCompressImgDirPath(Context context) {
        File dir = new File(getExternalCacheDirPath(context), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCompressImgDirSlashPath(Context context) {
        // The trailing separator lets callers append a file name directly.
        return getCompressImgDirPath(context) + File.separator;
    }
}
