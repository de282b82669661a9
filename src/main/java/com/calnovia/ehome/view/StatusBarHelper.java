/*
 * Static helpers that change a screen's window and decor view flags; apply combines the
 * transparent bar with dark icons. The flag helpers read the current system UI visibility and set
 * or clear single bits, so calls in either order keep each other's flags.
 */
package com.calnovia.ehome.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of a screen: drawn over (transparent, the screen reaching under it), and dark or
 * light icons.
 */
public class StatusBarHelper {

    /** Transparent status bar with the content under it, and dark icons. */
    public static void apply(Activity activity) {
        setTransparentStatusBar(activity);
        setStatusBarStyle(activity, true);
    }

    public static void applyTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content reach under the bar. LAYOUT_STABLE keeps the insets
        // constant when bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** darkIcons: dark status bar icons (for a light screen top). */
    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            // LIGHT_STATUS_BAR is the bit that turns the icons dark; clearing it brings back light
            // icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
