/*
 * Decodes a whole image into a bitmap and writes it again as JPEG at the target path, recycling
 * the bitmap whichever way the method ends.
 */
package com.calnovia.ehome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an image again as JPEG with the given quality (0-100). Returns the written path, or the
 * source path when the image cannot be read or written.
 */
public class ImageCompressor {
    public static String compress(String srcPath, String targetPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // decodeFile yields null for a missing file or one it cannot decode.
        if (bitmap == null) {
            return srcPath;
        }
        // A file already at targetPath is overwritten.
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            // Quality must be 0 to 100; outside that range compress throws
            // IllegalArgumentException, which is not caught, though the finally block still
            // recycles the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return targetPath;
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
