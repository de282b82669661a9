package cj.mobile.adsdk.lib.helper.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import ad.mobile.AdData;
import cj.mobile.adsdk.lib.model.AdSlot;

/**
 * The main API
 *
 */
public interface LaunchInterface {

    /**
     * Activity event
     *
     * @param activity The activity that it belongs to
     */
    @Keep
    void hJ(Activity activity);

    /**
     * API for starting activity
     *
     * @param context Caller
     * @param intent Need to start the activity
     * @param newTask Whether to start a new task
     * @param info Additional flag
     */
    @Keep
    void hPtj(Context context, Intent intent, boolean newTask, boolean info);

    /**
     *
     * API for request ad slot
     *
     * @param adSlot Ad slot information
     * @param info Advertising material
     */
    @Keep
    void iD(AdSlot adSlot, AdData info);

    /**
     * Activity event
     *
     * @param activity The activity belongs to
     */
    @Keep
    void iV(Activity activity);

    /**
     * Activity event: onDestroy
     *
     * @param activity The activity belongs to
     */
    @Keep
    void oD(Activity activity);

    /**
     * Activity event: onPause
     *
     * @param activity The activity belongs to
     */
    @Keep
    void oP(Activity activity);

    /**
     * Activity event: onResume
     *
     * @param activity The activity belongs to
     */
    @Keep
    void oR(Activity activity);

    /**
     * Activity event: onStop
     *
     * @param activity The activity belongs to
     */
    @Keep
    void oS(Activity activity);
}
