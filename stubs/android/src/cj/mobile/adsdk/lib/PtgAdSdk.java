// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib;

public class PtgAdSdk {
    private static final PtgSDKConfig CONFIG = new PtgSDKConfig();

    public static PtgSDKConfig getConfig() {
        return CONFIG;
    }
}
