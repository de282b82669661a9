// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.content.Context;

import cj.mobile.adsdk.lib.model.AdSlot;

public class AdClickBinder {
    /** The landing/download handling lives in the missing SDK core; nothing happens here. */
    public static void handleClick(Context context, AdData adData, AdSlot adSlot) {
    }
}
