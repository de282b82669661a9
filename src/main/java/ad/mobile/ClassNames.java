package ad.mobile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class names and paths resolved by name at runtime, so each string must match the loaded class
 * exactly.
 */
public final class ClassNames {
    public static final String proxyPackagePrefix = "cj.mobile.adsdk.lib.helper.proxy.";

    /**
     * Builds a fully qualified proxy name, for example "OtherManager" becomes
     * "cj.mobile.adsdk.lib.helper.proxy.OtherManager".
     */
    public static String proxyClassName(String simpleName) {
        return proxyPackagePrefix.concat(String.valueOf(simpleName));
    }

    public static final String rtbManagerClassName = "com.fo.compat.RtbManager";

    public static String getRtbManagerClassName() {
        return rtbManagerClassName;
    }

    public static final String innerManagerClassName = "cj.mobile.adsdk.inner.PLInnerManager";

    public static String getInnerManagerClassName() {
        return innerManagerClassName;
    }

    /** @noinspection unused*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface PathResources {
        String pathFirst = "fw/R24A9A36C35B7AD";
        String pathSecond = "fw/DB24A9A36C35B7A";
    }

    /** @noinspection unused*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface ManagerNames {
        String interactionExpressAdapter = "adapter.PtgDispatchInteractionExpressAdAdapter";
        String splashAdAdapter = "adapter.PtgDispatchSplashAdAdaptor";
        String rewardAdAdapter = "adapter.PtgDispatchRewardAdAdaptor";
        String nativeExpressAdapter = "adapter.PtgDispatchNativeExpressAdAdaptor";
        String rewardVideoManager = "RewardVideoManager";
        String sensorListener = "SensorListener";
        String interactionManager = "InteractionManager";
        String otherManager = "OtherManager";
        String rpManager = "adapter.RpManager";
        String plConfigManager = "PlConfigManager";
        String touchManager = "TouchManager";
        String reportManager = "ReportManager";
        String launchManager = "LaunchManger";
        String startManager = "StartManager";
        String webManager = "WebManager";
    }
}
