/*
 * Adapts a template splash ad to the WindMill custom splash adapter contract. loadAd reads the
 * code id and layout values from the extras maps, initializes the SDK manager and requests a
 * splash template. The load callback starts rendering and reports a bid price, and the render
 * callback stores the ad in templateAd and reports load success. notifyBiddingResult passes the
 * auction outcome to the stored ad, and showAd attaches click, close and show callbacks before
 * displaying it. isReady, showAd and notifyBiddingResult act only after rendering succeeds, and
 * destroyAd clears templateAd again.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.utils.Logger;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

/**
 * 聚合广告-sigmob-开屏
 */
public class SigmobSplashAd extends WMCustomSplashAdapter {

    /**
     * Set only in onRenderSuccess, so a loaded but unrendered ad is never held here; null means
     * there is nothing to show, notify or destroy.
     */
    public DMTemplateAd templateAd;

    public String codeId;
    /**
     * Sent in the ad config; stays empty when the local extras carry no request id.
     */
    public String requestId = "";
    /**
     * Width and height passed to the template view; both stay 0 when the local extras omit them.
     */
    public float splashWidth = 0;
    public float splashHeight = 0;

    @Override
    public void destroyAd() {
        // Nulling after destroy makes repeated calls do nothing and makes isReady return false.
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

    @Override
    public boolean isReady() {
        return templateAd != null && templateAd.isReady();
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            Logger.info("Sigmob开屏->发起bidding竞价请求,serverExtra =" + (serverMap == null ? "" : serverMap.toString()) + " ,\nlocalExtra = " + (localMap == null ? "" : localMap.toString()));
            // Without a code id in the server extras no request is made and the load fails with
            // code -1.
            if (serverMap != null && serverMap.containsKey("dm_code_id")) {
                codeId = (String) serverMap.get("dm_code_id");
                // Each local value is read with a direct cast, so a value of another type throws
                // and is reported by the catch below as code -2.
                if (localMap != null && !localMap.isEmpty()) {
                    if (localMap.containsKey("dm_request_id")) {
                        requestId = (String) localMap.get("dm_request_id");
                    }
                    if (localMap.containsKey("dm_splash_width")) {
                        splashWidth = (Float) localMap.get("dm_splash_width");
                    }
                    if (localMap.containsKey("dm_splash_height")) {
                        splashHeight = (Float) localMap.get("dm_splash_height");
                    }
                }

                Logger.info("Sigmob开屏->codeId = " + codeId);
                DMSdkManager.getInstance().initSdk(activity, serverMap, localMap);
                final DMAdConfig adConfig = new DMAdConfig().setRequestId(requestId).setTemplateViewSize(splashWidth, splashHeight).setCodeId(codeId);
                DMAdSdk.getInstance().loadSplashAdTemplate(activity, adConfig, new DMSplashAdListener() {
                    @Override
                    public void onLoadFail(int code, String message) {
                        SigmobSplashAd.this.callLoadFail(new WMAdapterError(code, message));
                    }

                    @Override
                    public void onLoadSuccess(DMTemplateAd dmSplashAd) {
                        // Rendering starts here, but the bid price is reported at once; the ad
                        // reaches templateAd only when rendering succeeds. The price becomes a
                        // string by concatenation, so a bid of 1500 is sent as "1500" in CNY.
                        dmSplashAd.startRender();
                        callLoadBiddingSuccess(new BidPrice("" + dmSplashAd.getBidPrice(), BidPrice.CNY));
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        // A render failure is reported through the same load-failure path as a
                        // failed request.
                        SigmobSplashAd.this.callLoadFail(new WMAdapterError(code, message));
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd dmSplashAd) {
                        templateAd = dmSplashAd;
                        SigmobSplashAd.this.callLoadSuccess();
                    }
                });
            } else {
                callLoadFail(new WMAdapterError(-1, "广告位Id获取失败"));
            }
        } catch (Throwable e) {
            Logger.error("Sigmob开屏->广告请求异常 : " + e);
            callLoadFail(new WMAdapterError(-2, "广告请求异常"));
        }
    }

    @Override
    public void notifyBiddingResult(boolean b, String price, Map<String, Object> map) {
        super.notifyBiddingResult(b, price, map);
        Logger.info("Sigmob开屏->竞价是否成功 : " + b + " , price : " + price);
        if (templateAd != null) {
            if (b) {
                templateAd.biddingSuccess(Long.valueOf(price));
            } else {
                templateAd.biddingFailed(Long.valueOf(price), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {
        // Nothing is shown unless an activity is given and the stored ad reports ready; the
        // listener is set before showSplashAd so click, close and show events reach the WindMill
        // callbacks.
        if (activity != null && templateAd != null && templateAd.isReady()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    templateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                        @Override
                        public void onAdClick() {
                            SigmobSplashAd.this.callSplashAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            SigmobSplashAd.this.callSplashAdClosed();
                        }

                        @Override
                        public void onAdShow() {
                            SigmobSplashAd.this.callSplashAdShow();
                        }
                    });
                    templateAd.showSplashAd(viewGroup);
                }
            });
        }
    }
}
