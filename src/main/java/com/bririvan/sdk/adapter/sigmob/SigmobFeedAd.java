/*
 * Bridges a mediation framework's custom native-ad slot to DMAdSdk feed ads. loadAd reads the slot
 * ID and render options from the server and local extras, initializes the SDK through
 * DMSdkManager, then requests either a template ad or a self-rendered native ad. Each success
 * reports a bid price in CNY, and the native path also reports the loaded ad list. The template
 * flag chosen during loading also steers isReady, destroyAd and notifyBiddingResult, so those
 * calls touch only the ad object of that mode.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.content.Context;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.util.Logger;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SigmobFeedAd extends WMCustomNativeAdapter {

    public String codeId;
    /**
     * Defaults to template rendering when the server extras omit the flag.
     */
    public boolean template = true;
    public DMTemplateAd templateAd;
    public DMNativeAd nativeAd;

    public String requestId = "";

    public boolean closeDislikeDialog = false;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            Logger.info("Sigmob-信息流->发起bidding竞价请求,serverExtra =" + (null == serverExtras ? "" : serverExtras.toString()) + " ,\nlocalExtra = " + (null == localExtras ? "" : localExtras.toString()));
            // Without a slot ID nothing is requested, and the failure is reported with code -1
            // instead.
            if (null != serverExtras && serverExtras.containsKey("dm_code_id")) {
                //获取广告位ID
                codeId = (String) serverExtras.get("dm_code_id");
                if (serverExtras.containsKey("dm_is_template_ad")) {
                    //是否进行模版渲染[可选]
                    template = Boolean.valueOf((String) serverExtras.get("dm_is_template_ad"));
                }
                if (serverExtras.containsKey("dm_close_dislike_dialog")) {
                    //不喜欢点击后是否自动关闭
                    closeDislikeDialog = Boolean.valueOf((String) serverExtras.get("dm_close_dislike_dialog"));
                }
                if (null != localExtras && localExtras.containsKey("dm_request_id")) {
                    //requestId透传[可选]
                    requestId = (String) localExtras.get("dm_request_id");
                }

                Logger.info("Sigmob-信息流->codeId = " + codeId + " , 是否模版渲染 = " + template);

                // SDK initialization runs before every request, ahead of building the config.
                DMSdkManager.getInstance().initSdk(context, serverExtras, localExtras);

                DMAdConfig config = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setCloseDislikeDialog(closeDislikeDialog);

                //根据是否是模版渲染选择调用
                if (template) {
                    //模版渲染
                    loadTemplateAd(context, config);
                } else {
                    //原生自渲染
                    loadNativeAd(context, config);
                }
            } else {
                callLoadFail(new WMAdapterError(-1, "广告位Id获取失败"));
            }
        } catch (Throwable e) {
            // Any throwable during parsing or requesting, such as a bad cast, ends as a single
            // load failure with code -2.
            Logger.error("Sigmob-信息流->广告请求异常 : " + e);
            callLoadFail(new WMAdapterError(-2, "广告请求异常"));
        }
    }

    public final void loadTemplateAd(Context context, DMAdConfig config) {
        DMAdSdk.getInstance().loadFeedAdTemplate(context, config, new DMLoadTemplateAdListener() {
            @Override
            public void onFailed(int i, String s) {
                callLoadFail(new WMAdapterError(i, s));
            }

            @Override
            public void onSuccess(DMTemplateAd dmTemplateAd) {

                templateAd = dmTemplateAd;

                // The wrapper is built here so getNativeAdDataList can hand it out; this path
                // reports only the bid, not an ad list.
                nativeAdData = new NativeAdData(SigmobFeedAd.this, templateAd, template);

                // The price is whatever getBidPrice returns, turned into text by concatenation and
                // tagged as CNY.
                callLoadBiddingSuccess(new BidPrice(dmTemplateAd.getBidPrice() + "", BidPrice.CNY));
            }
        });
    }

    public final void loadNativeAd(Context context, DMAdConfig config) {
        DMAdSdk.getInstance().loadFeedNativeAd(context, config, new DMLoadNativeAdListener() {
            @Override
            public void onFailed(int i, String s) {
                callLoadFail(new WMAdapterError(i, s));
            }

            @Override
            public void onSuccess(DMNativeAd dmNativeAd) {
                // A null ad is treated as a failed load with code -1 rather than as a success.
                if (null == dmNativeAd) {
                    callLoadFail(new WMAdapterError(-1, "广告请求内容为空"));
                    return;
                }

                nativeAd = dmNativeAd;

                // The bid is reported before the ad list is passed on.
                callLoadBiddingSuccess(new BidPrice(dmNativeAd.getBidPrice() + "", BidPrice.CNY));

                nativeAdData = new NativeAdData(SigmobFeedAd.this, nativeAd, template);
                List<WMNativeAdData> list = new ArrayList<>();
                list.clear();
                list.add(nativeAdData);

                callLoadSuccess(list);
            }
        });
    }

    @Override
    public boolean isReady() {
        if (template) {
            return null != templateAd && templateAd.isReady();
        } else {
            // In native mode, holding any ad counts as ready; no further readiness check is made.
            return null == nativeAd ? false : true;
        }
    }

    @Override
    public void destroyAd() {
        // Only the ad of the current mode is released and cleared; the field for the other mode is
        // left as it is.
        if (template) {
            if (null != templateAd) {
                templateAd.destroy();
                templateAd = null;
            }
        } else {
            if (null != nativeAd) {
                nativeAd.destroy();
                nativeAd = null;
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean isSuccess, String secondPrice, Map<String, Object> oths) {
        super.notifyBiddingResult(isSuccess, secondPrice, oths);
        Logger.info("Sigmob-信息流->竞价是否成功 : " + isSuccess + " , price : " + secondPrice);
        if (template) {
            if (templateAd != null) {
                if (isSuccess) {
                    // Long.valueOf needs a whole-number string such as "120"; decimal or null text
                    // throws NumberFormatException here.
                    templateAd.biddingSuccess(Long.valueOf(secondPrice));
                } else {
                    // A lost auction is reported with the second price and the reason that another
                    // channel won.
                    templateAd.biddingFailed(Long.valueOf(secondPrice), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
                }
            }
        } else {
            if (nativeAd != null) {
                if (isSuccess) {
                    nativeAd.biddingSuccess(Long.valueOf(secondPrice));
                } else {
                    nativeAd.biddingFailed(Long.valueOf(secondPrice), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
                }
            }
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns a one-item list holding nativeAdData, which is null if no load has succeeded
        // yet.
        List<WMNativeAdData> list = new ArrayList<>();
        list.clear();
        list.add(nativeAdData);
        return list;
    }

    public NativeAdData nativeAdData;
}
