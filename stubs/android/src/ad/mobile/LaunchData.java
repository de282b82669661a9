// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import cj.mobile.adsdk.lib.model.AdSlot;

public class LaunchData {
    public final AdSlot adSlot;
    public final AdData adData;

    public LaunchData(AdSlot adSlot, AdData adData) {
        this.adSlot = adSlot;
        this.adData = adData;
    }
}
