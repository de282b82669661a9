// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Per-ad event reporting session. */
public interface SessionManager {
    void report(MilavexAdUnit adUnit, String event);
}
