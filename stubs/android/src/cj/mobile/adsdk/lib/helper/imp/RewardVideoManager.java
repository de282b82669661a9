// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib.helper.imp;

import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoCallback;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoInterface;
import cj.mobile.fw.activity.PtgBaseVideoActivity;

/** Built-in reward video manager; with no player logic it only lets the page close. */
public class RewardVideoManager implements RewardVideoInterface {
    @Override
    public void it(PtgBaseVideoActivity activity, RewardVideoCallback callback) {
    }

    @Override
    public void oR(RewardVideoCallback callback) {
    }

    @Override
    public boolean cB() {
        return true;
    }

    @Override
    public void oP() {
    }

    @Override
    public void oD() {
    }
}
