/*
 * Receives the class that AdLoader resolved and installs it through its no-arg constructor,
 * falling back to a default RpManager when the class is null or cannot be built or cast.
 */
package ad.mobile;

import cj.mobile.adsdk.lib.helper.imp.RpManager;
import cj.mobile.adsdk.lib.helper.interfaces.RpInterface;

public final class RpLoadCallback implements ResultCallback {
    public static void onLoad(Class<?> cls) {
        try {

            if (cls != null) {
                RpDelegate.setRpInterface((RpInterface) cls.getConstructor().newInstance());
            } else {
                RpDelegate.setRpInterface(new RpManager());
            }
        } catch (Exception e) {
            RpDelegate.setRpInterface(new RpManager());
        }
    }

    @Override
    public final void onLoad(Object obj) {
        onLoad((Class) obj);
    }
}
