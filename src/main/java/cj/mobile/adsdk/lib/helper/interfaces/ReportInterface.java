package cj.mobile.adsdk.lib.helper.interfaces;

import android.content.Context;

import androidx.annotation.Keep;

import ad.mobile.AdData;
import cj.mobile.adsdk.lib.model.AdSlot;
import ad.mobile.ReportParams;

import java.util.Collection;

/**
 *
 * Feedback API
 *
 */
public interface ReportInterface {

    /**
     * Advertising slot is clicked event
     *
     * @param adData Advertising material
     * @param adSlot Advertising slot
     */
    @Keep
    void aTc(AdData adData, AdSlot adSlot);

    /**
     * Advertising impression event
     *
     * @param adData Advertising material
     * @param adSlot Advertising slot
     */
    @Keep
    void aTi(AdData adData, AdSlot adSlot);

    /**
     * Error report
     *
     * @param error Error info
     */
    @Keep
    void dMat(String error);

    /**
     * Report the given URLs
     *
     * @param urls All URLs
     * @param tag Report tag
     * @param handler Report parameters
     * @param reportType Report type
     */
    @Keep
    void mAt(Collection<String> urls, String tag, ReportParams handler, String reportType);

    /**
     *
     * Report watch time
     *
     * @param time Watch time
     */
    @Keep
    void mDit(Context context, long time);
}
