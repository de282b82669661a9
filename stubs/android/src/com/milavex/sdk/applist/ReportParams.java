// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {
    /** Report map of an ad: its uuid plus the given data. */
    public static HashMap build(MilavexAdUnit adUnit, Map<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        if (adUnit != null) {
            params.put("uuid", adUnit.getUuid());
        }
        return params;
    }
}
