/*
 * Resolves color resources through ContextCompat, which gives the same call on every Android
 * version, and applies them to TextViews.
 */
package com.calnovia.ehome.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setTextColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(getColor(context, colorRes));
    }
}
