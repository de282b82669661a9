// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

/** Event tracking of the SDK core; nothing is sent. */
public class EventTrackerImpl implements EventTracker {
    public void track(MilavexAdUnit adUnit, String event) {
    }

    public void track(MilavexAdUnit adUnit, String event, HashMap params) {
    }
}
