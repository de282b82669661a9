// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Event reporting of the SDK core; nothing is sent. */
public class Analytics {
    public static void track(String event, String extra, MilavexAdUnit adUnit) {
    }
}
