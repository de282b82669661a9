// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

/** Marks a view that hosts several reward segments. */
public interface MultiRewardHost {
}
