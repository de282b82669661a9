// Stand-in for the Domob (bririvan) SDK class of this name (not in the tree); called members only, no ad logic.
package com.bririvan.sdk.util;

import android.content.Context;

public class ResourceUtils {
    private static Context appContext;

    /** Remembers the application context for resource lookups. */
    public static void initResources(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
