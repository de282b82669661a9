// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import java.util.Map;

/** Ad event bus of the SDK core; events go nowhere in the stand-in. */
public class EventDispatcher {
    public static void dispatch(String uuid, Map<String, Object> payload, String action, int code) {
    }

    public static void dispatch(String uuid, String action) {
    }
}
