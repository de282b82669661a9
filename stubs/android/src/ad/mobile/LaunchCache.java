// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Splash hand-over cache; put returns the id the screen reads from its intent. */
public class LaunchCache {
    private static final Map<String, LaunchData> CACHE = new ConcurrentHashMap<>();

    public static String put(LaunchData data) {
        String id = String.valueOf(data.hashCode());
        CACHE.put(id, data);
        return id;
    }

    public static LaunchData get(String id) {
        return id == null ? null : CACHE.get(id);
    }
}
