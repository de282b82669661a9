// Stand-in for the Domob (bririvan) SDK class of this name (not in the tree); called members only, no ad logic.
package com.bririvan.sdk.util;

import android.view.Window;

public class WindowUtils {
    /** SDK window tweaks (cut-out/immersive); the stand-in leaves the window as it is. */
    public static void onWindowAttached(Window window) {
    }

    public static void configureWindow(Window window) {
    }
}
