// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Ad units in memory, by uuid. */
public class AdUnitCache {
    private static final Map<String, MilavexAdUnit> UNITS = new ConcurrentHashMap<>();

    public static void put(MilavexAdUnit unit) {
        if (unit != null && unit.getUuid() != null) {
            UNITS.put(unit.getUuid(), unit);
        }
    }

    public static MilavexAdUnit get(String uuid) {
        return uuid == null ? null : UNITS.get(uuid);
    }
}
