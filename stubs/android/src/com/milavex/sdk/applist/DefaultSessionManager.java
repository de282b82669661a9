// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

/** Reporting session of the SDK core; nothing is sent. */
public class DefaultSessionManager implements SessionManager {
    @Override
    public void report(MilavexAdUnit adUnit, String event) {
    }

    public void reportWithParams(MilavexAdUnit adUnit, String event, HashMap params) {
    }
}
