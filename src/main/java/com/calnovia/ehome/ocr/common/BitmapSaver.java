/*
 * Writes a bitmap as a full-quality JPEG into the app's external cache directory. It returns the
 * file path, or null when writing throws an IOException.
 */
package com.calnovia.ehome.ocr.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.calnovia.ehome.utils.CacheDirHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    private static final File storageDir;

    private static String lastPath = "";

    static {
        storageDir = Environment.getExternalStorageDirectory();
    }

    public static String saveBitmap(Bitmap bitmap, Context context) {
        // Each file name is the current time in milliseconds followed by ".jpg".
        String filePath = CacheDirHelper.getExternalCacheDirPath(context) + "/" + System.currentTimeMillis() + ".jpg";
        Log.e("ajhy", filePath);
        Log.i("FileUtil", "saveBitmap:jpegName = " + filePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // The path is returned only after the buffered stream is flushed and closed, so
            // callers can read the file at once.
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null signals failure; CardVideoActivity checks for it before starting recognition.
        return null;
    }
}
