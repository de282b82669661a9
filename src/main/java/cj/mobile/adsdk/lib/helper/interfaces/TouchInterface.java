package cj.mobile.adsdk.lib.helper.interfaces;

import android.content.Context;

import androidx.annotation.Keep;

import ad.mobile.LoadCallback;
import ad.mobile.AdData;
import cj.mobile.adsdk.lib.model.AdSlot;

/**
 * Touch interface
 *
 */
public interface TouchInterface {

    /**
     *
     * @param activity Touch context
     * @param adData Advertising content
     * @param adSlot Advertising slot
     */
    @Keep
    void cVe(Context activity, AdData adData, AdSlot adSlot);

    /**
     *
     * @param activity Touch context
     * @param adData Advertising content
     * @param adSlot Advertising slot
     * @param callback Callback
     */
    @Keep
    void cVe(Context activity, AdData adData, AdSlot adSlot, LoadCallback callback);
}
