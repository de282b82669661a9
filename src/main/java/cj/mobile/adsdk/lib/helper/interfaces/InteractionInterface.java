package cj.mobile.adsdk.lib.helper.interfaces;

import android.app.Activity;

import androidx.annotation.Keep;

/**
 *
 * Full advertising interface
 *
 */
public interface InteractionInterface {

    /**
     * Load ad slot
     *
     * @param activity Caller
     * @param adSlot Ad slot id
     * @param callback Presentation callback
     */
    @Keep
    void it(Activity activity, String adSlot, InteractionCallback callback);

    /**
     *
     * @return Ad materials is ready or not
     */
    @Keep
    boolean cBp();

    /**
     * Activity life circle: onPause
     */
    @Keep
    void oP();

    /**
     * Activity life circle: onResume
     */
    @Keep
    void oR();

    /**
     * Activity life circle: onDestroy
     */
    @Keep
    void oDy();
}
