// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class RewardEventHelper {
    /** Event parameters of one unit of the ad. */
    public static HashMap buildParams(MultiRewardCallback.Ad ad, MilavexAdUnit unit) {
        HashMap<String, Object> params = new HashMap<>();
        if (unit != null) {
            params.put("index", unit.index);
            params.put("total", unit.total);
        }
        return params;
    }
}
