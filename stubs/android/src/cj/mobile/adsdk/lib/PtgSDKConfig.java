// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib;

public class PtgSDKConfig {
    public String sdkVersionName = "";
    public String sdkVersionCode = "";

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }
}
