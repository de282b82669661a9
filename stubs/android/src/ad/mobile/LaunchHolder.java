// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.app.Activity;

import cj.mobile.adsdk.lib.helper.interfaces.LaunchInterface;
import cj.mobile.adsdk.lib.model.AdSlot;

/** Loads the splash manager plugin ("LaunchManger"); without it launchInterface stays null. */
public class LaunchHolder {
    public LaunchInterface launchInterface;

    public LaunchHolder(final Activity activity, final AdSlot adSlot, final AdData adData) {
        AdLoader.get(ClassNames.proxyClassName("LaunchManger"), new ResultCallback() {
            @Override
            public void onLoad(Object result) {
                if (result == null) {
                    return;
                }
                try {
                    launchInterface = (LaunchInterface) ((Class<?>) result).getConstructor().newInstance();
                    launchInterface.iD(adSlot, adData);
                    launchInterface.iV(activity);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
