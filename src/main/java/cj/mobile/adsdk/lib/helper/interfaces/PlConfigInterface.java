package cj.mobile.adsdk.lib.helper.interfaces;

import androidx.annotation.Keep;

/**
 *
 * System config interface
 *
 */
public interface PlConfigInterface {

    /**
     *
     * @return Patch version code
     */
    @Keep
    String getPatchVersion();

    /**
     *
     * @return Patch version name
     */
    @Keep
    String getPatchVersionName();
}
