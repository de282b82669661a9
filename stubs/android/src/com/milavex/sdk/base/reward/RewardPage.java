// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import android.content.Context;

/** One segment page of the multi-unit reward view. */
public class RewardPage extends BaseRewardView {
    public boolean active;
    public int countdownProgress;

    public RewardPage(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void updateCountdown(boolean show, int progress) {
        this.countdownProgress = progress;
    }

    public void refresh() {
        invalidate();
    }

    public void replay() {
        elapsedMs = 0;
    }
}
