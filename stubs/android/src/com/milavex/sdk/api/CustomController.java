/* Stand-in for the MilaVex ad SDK (not served by any registry): the app's answers on what device data the SDK may use. */
package com.milavex.sdk.api;

import java.util.List;

public abstract class CustomController {

    public abstract boolean canReadLocation();

    public abstract boolean canUsePhoneState();

    public abstract boolean canUseAndroidId();

    public abstract String getImei();

    public abstract String getAndroidId();

    public abstract List<String> getInstallPackages();
}
