/*
 * Adapts an AdSource of type "native_template" to INativeAdSource in the same way as the
 * non-template native source. loadAd replaces the source, sends an "adv_request" report and loads
 * with a callback that passes the outcome to the listener. It also sends the display width in
 * pixels and uses a live top activity as the load context when there is one. Bridges are rebuilt
 * on every getNativeAdDataList call rather than cached. Win and loss notices share one flag, so
 * the source receives only the first.
 */
package com.milavex.sdk.base.natives;

import android.app.Activity;
import android.content.Context;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.internal.MilaVexLogger;
import com.milavex.sdk.internal.AdReporter;
import com.milavex.sdk.internal.AdRequestWrapper;
import com.milavex.sdk.internal.AppContext;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.base.common.AdSourceManager;
import com.milavex.sdk.base.manager.AdLifecycleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AdGain模板信息流广告源 (使用其他SDK)
 */
public class MilaVexNativeTemplateSource2 implements INativeAdSource {

    /**
     * Created by each loadAd; null until then, after destroy, or when no implementation exists for
     * the type.
     */
    private AdSourceManager.AdSource ad;
    private INativeAdSourceListener listener;
    /**
     * Set by the first win or loss notice and never cleared, so at most one notice reaches the
     * source.
     */
    private boolean noticeSent;
    /**
     * Set by every sendLossNotice call while a source exists, even when the notice itself is
     * suppressed.
     */
    public boolean hasLoss;
    /**
     * Wrapper for the current load, shared by the request report and every bridge built
     * afterwards.
     */
    private AdRequestWrapper loadRequest;
    public int ratePrice;
    private AdRequest request;
    public boolean serverRate;
    public int outPrice;

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        listener = null;
    }

    /**
     * Unlike the non-template source, nothing is cached: every call builds new bridges, so
     * repeated calls return different objects.
     */
    @Override
    public List<NativeAdData> getNativeAdDataList() {
        if (ad != null) {
            // The source is asked again on every call, so the result reflects whatever it holds
            // right now.
            List<AdSourceManager.AdDataItem> adDataItemList = ad.getAdDataList();
            if (adDataItemList == null || adDataItemList.isEmpty()) {
                return null;
            }
            List<NativeAdData> nativeAdDataList = new ArrayList<>(adDataItemList.size());
            for (AdSourceManager.AdDataItem adDataItem : adDataItemList) {
                // Null items are skipped. For example, two items with one null give a one-element
                // list, and a list of only nulls makes the method return null.
                if (adDataItem != null) {
                    NativeAdDataBridge nativeAdDataBridge = new NativeAdDataBridge(adDataItem);
                    // This uses the same wrapper that the request report in loadAd uses.
                    nativeAdDataBridge.setLoadAdRequest(loadRequest);
                    nativeAdDataList.add(nativeAdDataBridge);
                }
            }
            if (!nativeAdDataList.isEmpty()) {
                return nativeAdDataList;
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
        return "milavex2_template";
    }

    @Override
    public boolean isReady() {
        List<NativeAdData> adDataList = getNativeAdDataList();
        // Each call builds a new bridge list only to test whether it is empty, then discards it.
        return adDataList != null && !adDataList.isEmpty() && ad != null && ad.isReady();
    }

    @Override
    public void loadAd(AdRequest request, long timeoutMs, INativeAdSourceListener listener) {
        // Stored before any check, so the early failure below is reported to this listener.
        this.listener = listener;
        this.request = request;
        if (ad != null) {
            // The old source is destroyed even when the new load is skipped below.
            ad.destroy();
        }
        ad = AdSourceManager.createAdSource("native_template");
        if (ad == null || request == null) { // 无可用实现或请求为空，直接失败
            MilaVexLogger.w("MilaVexNativeTemplateSource2: no other impl for native_template, skip load");
            if (this.listener != null) {
                this.listener.onLoadFail(this, AdError.ERROR_AD_NOT_INIT);
            }
            return;
        }
        // Created only after the checks pass. The 6 is passed as given.
        loadRequest = new AdRequestWrapper(request, 6);
        AdSourceManager.LoadCallback callback = new AdSourceManager.LoadCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (MilaVexNativeTemplateSource2.this.listener != null) {
                    // The numeric code is converted by AdReporter.toAdError, and the message text
                    // is not forwarded.
                    AdError adError = AdReporter.toAdError(errorCode);
                    MilaVexNativeTemplateSource2.this.listener.onLoadFail(MilaVexNativeTemplateSource2.this, adError);
                }
            }

            @Override
            public void onSuccess() {
                if (MilaVexNativeTemplateSource2.this.listener != null) {
                    // The bridges built for this check are thrown away, and later calls build new
                    // ones.
                    List<NativeAdData> adDataList = getNativeAdDataList();
                    if (adDataList != null && !adDataList.isEmpty()) { // 虽然成功回调，但可能实际数据为空
                        MilaVexNativeTemplateSource2.this.listener.onLoadSuccess(MilaVexNativeTemplateSource2.this);
                    } else {
                        AdError adError = AdError.ERROR_NO_AD;
                        MilaVexNativeTemplateSource2.this.listener.onLoadFail(MilaVexNativeTemplateSource2.this, adError);
                    }
                }
            }
        };
        AdSourceManager.AdLoadParams param = new AdSourceManager.AdLoadParams();
        param.adType = "native_template";
        param.codeId = request.getOtherCodeId();
        param.extOption = request.getExtOption();
        param.timeout = timeoutMs;
        MilaVexLogger.d("other: request " + param.adType + "----" + param.codeId);
        // The full current display width is sent, e.g. 1080 on a display 1080 pixels wide.
        param.width = AppContext.getInstance().getDisplayMetrics().widthPixels;
        Activity activity = AdLifecycleManager.getTopActivity();
        // A live top activity is preferred as the context; otherwise the SDK context is used, as
        // in the non-template source.
        Context ctx = AdLifecycleManager.isAlive(activity) ? activity : MilaVexSdk.getInstance().getContext();
        // The request time is stamped just before the report and the load.
        loadRequest.requestTime = System.currentTimeMillis();
        // The price in the request report is read from the new source before it has loaded.
        AdReporter.report("adv_request", loadRequest, ad.getPriceDouble());
        ad.load(ctx, param, callback, null);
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
