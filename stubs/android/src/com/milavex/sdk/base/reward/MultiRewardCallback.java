// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import com.milavex.sdk.applist.EventTracker;

import java.util.List;

/**
 * Listener the multi-unit reward container calls (it casts its RewardListener to this type):
 * reward verified and close. RewardActionHandler (in the tree) extends it.
 */
public class MultiRewardCallback implements MultiRewardContainer.RewardListener {
    /** The ad the container belongs to. */
    public static class Ad {
        public final MultiRewardContainer container;
        public final List adUnits;
        public EventTracker eventTracker;

        public Ad(MultiRewardContainer container, List adUnits) {
            this.container = container;
            this.adUnits = adUnits;
        }

        public EventTracker getEventTracker() {
            return eventTracker;
        }
    }

    public final Ad ad;

    public MultiRewardCallback(Ad ad) {
        this.ad = ad;
    }

    /** The container's "reward reached"; handed to onRewardGranted. */
    public void onRewardVerified() {
        onRewardGranted();
    }

    public void onRewardGranted() {
    }

    public void onClose() {
    }
}
