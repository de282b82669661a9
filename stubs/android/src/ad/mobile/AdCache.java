// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import java.util.HashMap;
import java.util.Map;

import cj.mobile.adsdk.lib.model.AdSlot;

/** Reward-video hand-over cache, keyed by the ad data's hash code string. */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();

    public final Map<String, AdData> adDataMap = new HashMap<>();
    public final Map<String, AdSlot> adSlotMap = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }
}
