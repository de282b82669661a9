/*
 * Wraps a NativeAdLoader as an INativeAdSource. loadAd swaps in a new loader and starts it, and
 * the loader's callbacks go to whichever listener the source holds at callback time. Price,
 * readiness and the ad list come from the current loader, giving 0, false or null when there is
 * none. destroy tears the loader down and clears the listener, so callbacks that arrive afterwards
 * reach no one.
 */
package com.milavex.sdk.base.natives;

import com.milavex.sdk.internal.NativeAdLoader;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdLoadListener;

import java.util.List;

/**
 * AdGain信息流广告源 (使用原生SDK)
 */
public class MilaVexNativeSource implements INativeAdSource {

    /**
     * Current loader, replaced by each loadAd and set to null only by destroy.
     */
    private NativeAdLoader nativeAdManager;
    /**
     * The loader callbacks read this through the outer instance when they fire, so a later loadAd
     * or destroy changes who is notified.
     */
    private INativeAdSourceListener listener;

    @Override
    public void destroy() {
        if (nativeAdManager != null) {
            nativeAdManager.release();
            nativeAdManager.destroy();
            nativeAdManager = null;
        }
        listener = null;
    }

    @Override
    public List<NativeAdData> getNativeAdDataList() {
        if (nativeAdManager != null) {
            return nativeAdManager.getNativeAdDataList();
        }
        return null;
    }

    public NativeAdLoader getNativeAdManager() {
        return nativeAdManager;
    }

    @Override
    public int getPrice() {
        // Returns 0 before the first load and after destroy.
        return nativeAdManager != null ? nativeAdManager.getBidPrice() : 0;
    }

    @Override
    public double getPriceDouble() {
        return INativeAdSource.super.getPriceDouble();
    }

    @Override
    public String getSourceId() {
        return "milavex";
    }

    @Override
    public boolean isReady() {
        // False before the first load and after destroy; otherwise the loader decides.
        return nativeAdManager != null && nativeAdManager.isReady();
    }

    @Override
    public void loadAd(AdRequest request, long timeoutMs, INativeAdSourceListener listener) {
        // Stored before the new loader exists, so any callback from it finds this listener.
        this.listener = listener;
        // 清理旧实例
        if (nativeAdManager != null) {
            nativeAdManager.destroy();
        }
        NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener() {
            @Override
            public void onAdError(AdError adError) {
                // Loader errors are passed on unchanged.
                if (MilaVexNativeSource.this.listener != null) {
                    MilaVexNativeSource.this.listener.onLoadFail(MilaVexNativeSource.this, adError);
                }
            }

            @Override
            public void onAdLoad(List<NativeAdData> list) {
                // An empty or null list is reported as a failure with no ad.
                if (MilaVexNativeSource.this.listener != null) {
                    if (list != null && !list.isEmpty()) {
                        MilaVexNativeSource.this.listener.onLoadSuccess(MilaVexNativeSource.this);
                    } else {
                        MilaVexNativeSource.this.listener.onLoadFail(MilaVexNativeSource.this, AdError.ERROR_NO_AD);
                    }
                }
            }
        };

        // The field is assigned before loadAd is called, so getters used from inside a callback
        // already see the new loader.
        nativeAdManager = new NativeAdLoader(request, nativeAdLoadListener);
        nativeAdManager.loadAd();
    }

    @Override
    public int getRatePrice() {
        // No separate rate price is kept: it always equals the bid price, and setRatePrice ignores
        // its argument.
        return getPrice();
    }

    @Override
    public void setRatePrice(int ratePrice) {
        // MilaVex SDK不使用
    }

    @Override
    public boolean getServerRate() {
        // Server-side rating is always reported as off.
        return false;
    }

    @Override
    public void setServerRate(boolean serverRate) {
        // MilaVex SDK不使用
    }
}
