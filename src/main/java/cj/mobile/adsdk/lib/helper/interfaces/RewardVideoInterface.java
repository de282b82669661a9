package cj.mobile.adsdk.lib.helper.interfaces;

import androidx.annotation.Keep;

import cj.mobile.fw.activity.PtgBaseVideoActivity;

/**
 *
 * Video advertising request/play interface
 *
 */
public interface RewardVideoInterface {

    /**
     * Load video
     *
     * @param activity Call caller
     * @param callback Callback
     */
    @Keep
    void it(PtgBaseVideoActivity activity, RewardVideoCallback callback);

    /**
     *
     * @param callback Video advertising callback
     */
    @Keep
    void oR(RewardVideoCallback callback);

    /**
     *
     * @return Ad material is available or not
     */
    @Keep
    boolean cB();

    /**
     * Activity event: onPause
     */
    @Keep
    void oP();

    /**
     * Activity event: onDestroy
     */
    @Keep
    void oD();

}
