// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class AdUnitHelper {
    public static boolean hasShowDelay(MilavexAdUnit adUnit) {
        return getShowDelay(adUnit) > 0;
    }

    /** Show delay in ms; the stand-in units have none. */
    public static long getShowDelay(MilavexAdUnit adUnit) {
        return 0;
    }

    public static void putExtraParams(MilavexAdUnit adUnit, HashMap params) {
    }
}
