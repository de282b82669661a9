// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cj.mobile.adsdk.lib.interf.PtgInteractionAd;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.activity.PtgInteractionPortraitActivity;

/**
 * Interstitial hand-over cache, keyed by the advert's hash code string. The screen writes
 * adConfigs/adDatas/adSlots/adListeners and InteractionManager reads adConfigMap/advertInfoMap/
 * adSlotMap/interactionListenerMap: each pair is one map under two names.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public final ConcurrentHashMap<String, PtgInteractionPortraitActivity.CloseCallback> closeListeners = new ConcurrentHashMap<>();
    public final Map<String, PtgInteractionAd.AdInteractionListener> adListeners = new ConcurrentHashMap<>();
    public final Map<String, AdConfig> adConfigs = new ConcurrentHashMap<>();
    public final Map<String, AdData> adDatas = new ConcurrentHashMap<>();
    public final Map<String, AdSlot> adSlots = new ConcurrentHashMap<>();
    public final Map<String, AdData> advertInfoMap = adDatas;
    public final Map<String, AdSlot> adSlotMap = adSlots;
    public final Map<String, AdConfig> adConfigMap = adConfigs;
    public final Map<String, PtgInteractionAd.AdInteractionListener> interactionListenerMap = adListeners;
    /** Last error message per key. */
    public final Map<String, String> errors = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setError(String key, String msg) {
        if (key != null && msg != null) {
            errors.put(key, msg);
        }
    }

    public void notifyError(String key, String msg) {
        setError(key, msg);
    }

    public void notifyClick(String key) {
    }

    public void clearAdvert(String key) {
        removeCache(key);
    }

    public void removeCache(String key) {
        if (key == null) {
            return;
        }
        adConfigs.remove(key);
        adDatas.remove(key);
        adSlots.remove(key);
        adListeners.remove(key);
    }
}
