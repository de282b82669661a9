// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import cj.mobile.adsdk.lib.core.model.DeviceInfo;

public class SdkContext {
    /** Filled by the SDK core at init; null until then. */
    public static DeviceInfo deviceInfo;
}
