// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

/** Ad event callback of a view controller. */
public interface AdCallback {
    void onAction(String action);
}
