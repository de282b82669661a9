// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import java.io.Serializable;

/** Reward page settings of an ad unit. */
public class RewardConfig implements Serializable {
    /** 1 puts the close button on the left. */
    public int closePosition;
    /** 1 sound on, 0 muted. */
    public int soundSwitch = 1;

    public int getSoundSwitch() {
        return soundSwitch;
    }
}
