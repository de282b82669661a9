package cj.mobile.adsdk.lib.helper.interfaces;

import android.view.View;

import androidx.annotation.Keep;

import ad.mobile.ViewParams;
import ad.mobile.AdData;

/**
 *
 * Way to obtain click/slide coordinates
 *
 */
public interface RpInterface {

    /**
     *
     * @param view The View ready to operate
     * @param dpInfo Advertising material
     * @param tag Tag value
     */
    @Keep
    void buildCDt(View view, AdData dpInfo, int tag);

    /**
     *
     * @param view The view to operate
     * @param info Advertising material
     */
    @Keep
    void buildIDt(View view, AdData info);

    /**
     *
     * @param params View parameters
     * @param view The View to operate
     */
    @Keep
    void gBPoint(ViewParams params, View view);

    /**
     *
     * @param title Advertising title view
     * @param subtitle Advertising subtitle view
     * @param priceVal Advertising price view
     */
    @Keep
    void setTLi(View title, View subtitle, View priceVal);
}
