/*
 * Static image helpers: a power-of-two sample size for BitmapFactory from sizes already read into
 * the options, and a rotation that recycles its input.
 */
package com.calnovia.ehome.ocr.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtil {
    /**
     * The power of two by which to shrink an image of options.outWidth x outHeight so that it is
     * still at least reqWidth x reqHeight (1 when the size is not known).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: 4000x3000 with 1000x750 wanted. Halves are 2000x1500; 1 fits, so 2; 1000
            // and 750 still fit, so 4; 500 does not, so 4 is returned and the decode gives
            // 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The bitmap turned by degrees (clockwise); null stays null. */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // Multiples of 360, including negative ones, return the same object unchanged.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when a new bitmap came back; after that the caller must use
        // the returned bitmap, not the one passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
