/*
 * Adapts an AdSource of type "native" from AdSourceManager to INativeAdSource. loadAd drops the
 * old source, creates a new one, sends an "adv_request" report and starts the load with a callback
 * that passes failure or success to the listener. Loaded items are wrapped in NativeAdDataBridge
 * objects on first request, and the list is cached until the next load or destroy. After bidding,
 * sendWinNotice and sendLossNotice share the noticeSent flag, so the source receives only one
 * outcome notice per instance.
 */
package com.milavex.sdk.base.natives;

import android.content.Context;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.internal.MilaVexLogger;
import com.milavex.sdk.internal.AdReporter;
import com.milavex.sdk.internal.AdRequestWrapper;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.base.common.AdSourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AdGain信息流广告源 (使用其他SDK)
 */
public class MilaVexNativeSource2 implements INativeAdSource {

    /**
     * Source for the current load; null before loadAd, after destroy, or when no implementation
     * exists for the type.
     */
    private AdSourceManager.AdSource ad;
    /**
     * Cached bridge list. getNativeAdDataList fills it the first time it builds a non-empty list,
     * and loadAd and destroy clear it.
     */
    private List adDataList;
    private INativeAdSourceListener listener;
    /**
     * Set by the first win or loss notice and never cleared, so at most one notice reaches the
     * source.
     */
    private boolean noticeSent;
    /**
     * Set by every sendLossNotice call while a source exists, even when the notice itself is not
     * sent.
     */
    public boolean hasLoss;
    /**
     * Wrapper for the current request; it is attached to every bridge and used in the request
     * report.
     */
    private AdRequestWrapper loadRequest;
    public boolean serverRate;
    public int ratePrice;
    public int outPrice;

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        adDataList = null;
        listener = null;
    }

    @Override
    public List<NativeAdData> getNativeAdDataList() {
        // A cached list is returned first, so repeated calls give the same bridge objects.
        if (adDataList != null) {
            return adDataList;
        }
        if (ad != null) {
            List<AdSourceManager.AdDataItem> adDataItemList = ad.getAdDataList();
            // An empty result is not cached, so a later call asks the source again.
            if (adDataItemList == null || adDataItemList.isEmpty()) {
                return null;
            }
            List<NativeAdData> nativeAdDataList = new ArrayList<>(adDataItemList.size());
            for (AdSourceManager.AdDataItem adDataItem : adDataItemList) {
                // Null items are skipped. For example, three items with one null give a
                // two-element list, and a list of only nulls returns null without caching.
                if (adDataItem != null) {
                    NativeAdDataBridge nativeAdDataBridge = new NativeAdDataBridge(adDataItem);
                    nativeAdDataBridge.setLoadAdRequest(loadRequest);
                    nativeAdDataList.add(nativeAdDataBridge);
                }
            }
            if (!nativeAdDataList.isEmpty()) {
                adDataList = nativeAdDataList;
                return adDataList;
            }
        }
        return null;
    }

    @Override
    public int getPrice() {
        return ad != null ? ad.getPrice() : 0;
    }

    @Override
    public double getPriceDouble() {
        return ad != null ? ad.getPriceDouble() : 0.0d;
    }

    @Override
    public String getSourceId() {
        return "milavex2";
    }

    @Override
    public boolean isReady() {
        // This may build and cache the bridge list as a side effect.
        List<NativeAdData> adDataList = getNativeAdDataList();
        return adDataList != null && !adDataList.isEmpty() && ad != null && ad.isReady();
    }

    @Override
    public void loadAd(AdRequest request, long timeoutMs, INativeAdSourceListener listener) {
        this.listener = listener;
        // Cleared first so bridges from the previous load are not returned for the new one.
        adDataList = null;
        if (ad != null) {
            ad.destroy();
        }
        ad = AdSourceManager.createAdSource("native");
        if (ad == null || request == null) { // 无可用实现或请求为空，直接失败
            MilaVexLogger.w("MilaVexNativeSource2: no other impl for native, skip load");
            if (this.listener != null) {
                this.listener.onLoadFail(this, AdError.ERROR_AD_NOT_INIT);
            }
            return;
        }
        // Each load creates its own wrapper, and every bridge built later receives this same
        // object.
        this.loadRequest = new AdRequestWrapper(request, 4);
        AdSourceManager.LoadCallback callback = new AdSourceManager.LoadCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (MilaVexNativeSource2.this.listener != null) {
                    // The numeric code is converted by AdReporter.toAdError, and the message text
                    // is not forwarded.
                    AdError adError = AdReporter.toAdError(errorCode);
                    MilaVexNativeSource2.this.listener.onLoadFail(MilaVexNativeSource2.this, adError);
                }
            }

            @Override
            public void onSuccess() {
                if (MilaVexNativeSource2.this.listener != null) {
                    // Building the list here also fills the cache that later getNativeAdDataList
                    // and isReady calls reuse.
                    List<NativeAdData> adDataList = getNativeAdDataList();
                    if (adDataList != null && !adDataList.isEmpty()) { // 虽然成功回调，但可能实际数据为空
                        MilaVexNativeSource2.this.listener.onLoadSuccess(MilaVexNativeSource2.this);
                    } else {
                        AdError adError = AdError.ERROR_NO_AD;
                        MilaVexNativeSource2.this.listener.onLoadFail(MilaVexNativeSource2.this, adError);
                    }
                }
            }
        };
        AdSourceManager.AdLoadParams params = new AdSourceManager.AdLoadParams();
        params.adType = "native";
        params.codeId = request.getOtherCodeId();
        params.extOption = request.getExtOption();
        params.timeout = timeoutMs;
        MilaVexLogger.d("other: request " + params.adType + "----" + params.codeId);
        Context ctx = MilaVexSdk.getInstance().getContext();
        // The request time is stamped just before the report and the load.
        loadRequest.requestTime = System.currentTimeMillis();
        // The price sent with the request report is read from the new source before it has loaded.
        AdReporter.report("adv_request", loadRequest, ad.getPriceDouble());
        // The SDK context is used here, whereas the template variant prefers a live activity.
        ad.load(ctx, params, callback, null);
    }

    /**
     * 上报广告胜出
     *
     * @param price 竞胜价格
     */
    public void sendWinNotice(int price) {
        if (ad == null) {
            return;
        }
        // Only the first of the win and loss notices is forwarded to the source.
        if (!noticeSent) {
            noticeSent = true;
            ad.sendWinNotice(price);
            MilaVexLogger.d("other: sendWinNotice: " + price);
        }
    }

    /**
     * 上报广告竞败
     *
     * @param price 竞败价格
     */
    public void sendLossNotice(int price, String from) {
        if (ad == null) {
            return;
        }
        // This is set before the noticeSent check, so a loss after a win still sets hasLoss even
        // though no second notice is sent.
        hasLoss = true;
        if (!noticeSent) {
            noticeSent = true;
            ad.sendLossNotice(price, from);
            MilaVexLogger.d("other: sendLossNotice: " + price);
        }
    }

    @Override
    public int getRatePrice() {
        // ratePrice and serverRate are plain fields set from outside, and these accessors only
        // read and write them.
        return ratePrice;
    }

    @Override
    public void setRatePrice(int ratePrice) {
        this.ratePrice = ratePrice;
    }

    @Override
    public boolean getServerRate() {
        return serverRate;
    }

    @Override
    public void setServerRate(boolean serverRate) {
        this.serverRate = serverRate;
    }
}
