// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.view.View;

public class ViewUtils {
    public static boolean isVisible(View view) {
        return view != null && view.isShown();
    }
}
