/*
 * Returns the navigation bar's height at the bottom of the screen in pixels, preferring the
 * window's live insets and falling back to the platform's navigation_bar_height dimension when the
 * decor view has none.
 */
package support.common.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Height in px of what covers the bottom of the screen (the navigation bar), 0 when nothing does.
 */
public class ScreenHelper {
    public static int getBottomInset(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Null while the decor view is not yet attached to a window.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets != null) {
            // From API 30 the navigation-bar inset is read by type; older systems give the
            // combined system-window inset.
            if (Build.VERSION.SDK_INT >= 30) {
                return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            }
            return insets.getSystemWindowInsetBottom();
        }
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // An identifier of 0 means the platform dimension is absent, so the result is 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
