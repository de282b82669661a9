package ad.mobile;

import android.content.Context;

import cj.mobile.adsdk.lib.PtgSDKConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of modules run in list order, the config module before the tracking module.
 */
public final class SdkModules {
    public static List<SdkModule> moduleList = new ArrayList<>();
    static {
        moduleList.add(new ConfigModule());
        moduleList.add(new TrackingModule());
    }

    public static ExtraManager extraManager = new ExtraManager();

    public static List getModuleList() {
        return moduleList;
    }

    /**
     * Runs on a background thread; each module is initialised in order, then the extra manager is
     * loaded through the proxy class loader.
     */
    public static void init(final Context context, final PtgSDKConfig config) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SdkModule> modules = getModuleList();
                    if(modules == null) return;
                    for (SdkModule module : (List<SdkModule>) getModuleList()) {
                        module.init(context, config);
                    }
                    if (SdkModules.getExtraManager() != null) {
                        ExtraManager manager = SdkModules.getExtraManager();
                        // The proxy environment is prepared before the proxy class is requested.
                        ProxyEnvironment.prepare();
                        ProxyClassLoader.get(ClassNames.proxyClassName("OtherManager"),
                                new ExtraManager$1(manager, context, config));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same order as init: registered modules first, then the extra manager's delegate when it has
     * been set.
     */
    public static void execute(final Context context, final AdRequest request) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SdkModule> moduleList = getModuleList();
                    if(moduleList == null) return;
                    for (SdkModule module : (List<SdkModule>) getModuleList()) {
                        module.execute(context, request);
                    }
                    if (SdkModules.getExtraManager() != null) {
                        ExtraManager manager = SdkModules.getExtraManager();
                        if (manager.delegate != null) {
                            manager.delegate.execute(context, request);
                        }
                    }
                } catch (Exception e){
                }

            }
        });
    }

    public static ExtraManager getExtraManager() {
        return extraManager;
    }
}
