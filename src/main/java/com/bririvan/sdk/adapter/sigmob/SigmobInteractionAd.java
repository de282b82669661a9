/*
 * Bridges a mediation framework's custom interstitial slot to a DMAdSdk template interstitial.
 * loadAd reads the slot ID and click-close option, initializes the SDK and requests the ad. On
 * success it reports the bid, attaches display callbacks and starts rendering, so load success is
 * reported only after rendering completes. showAd shows the stored ad only while it is ready, and
 * notifyBiddingResult forwards the auction outcome to it.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util.Logger;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public class SigmobInteractionAd extends WMCustomInterstitialAdapter {

    /**
     * 广告位ID
     */
    public String codeId;
    /**
     * Set by the load callback and cleared by destroyAd; isReady, showAd and notifyBiddingResult
     * all check it for null first.
     */
    public DMTemplateAd templateAd;

    public String requestId = "";         //透传

    /**
     * False unless the server extras turn it on.
     */
    public boolean closeDialogOnClick = false;

    /**
     * 加载广告
     *
     * @param activity    容器
     * @param localExtras 本地参数
     * @param serverExtra 服务器参数
     */
    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtra) {
        try {
            Logger.info("Sigmob插屏->发起bidding竞价请求,serverExtra =" + (null == serverExtra ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (null == localExtras ? "" : localExtras.toString()));
            if (null != serverExtra && serverExtra.containsKey("dm_code_id")) {
                //获取广告位ID
                codeId = (String) serverExtra.get("dm_code_id");

                if (serverExtra.containsKey("dm_interaction_ad_click_close_dialog")) {
                    //点击广告后是否关闭插屏弹窗
                    closeDialogOnClick = Boolean.valueOf((String) serverExtra.get("dm_interaction_ad_click_close_dialog"));
                }
                if (null != localExtras && localExtras.containsKey("dm_request_id")) {
                    //requestId透传[可选]
                    requestId = (String) localExtras.get("dm_request_id");
                }

                Logger.info("Sigmob插屏->codeId = " + codeId);

                // SDK initialization runs on each load, before the request.
                DMSdkManager.getInstance().initSdk(activity, serverExtra, localExtras);

                DMAdConfig config = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setInteractionAdClickCloseDialog(closeDialogOnClick);

                DMAdSdk.getInstance().loadInteractionAdTemplate(activity, config, new DMLoadTemplateAdListener() {
                    @Override
                    public void onFailed(int i, String s) {
                        callLoadFail(new WMAdapterError(i, s));
                    }

                    @Override
                    public void onSuccess(DMTemplateAd dmTemplateAd) {
                        templateAd = dmTemplateAd;

                        // The bid is reported as soon as the ad arrives, before rendering; the
                        // later render callback decides between load success and load failure.
                        callLoadBiddingSuccess(new BidPrice(dmTemplateAd.getBidPrice() + "", BidPrice.CNY));

                        // The listener is attached before startRender so the render result and
                        // later show, click and close events reach the framework.
                        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                callVideoAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                callVideoAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                callVideoAdClosed();
                            }

                            @Override
                            public void onRenderSuccess() {
                                // Load success is signalled only here, once rendering has
                                // finished.
                                callLoadSuccess();
                            }

                            @Override
                            public void onRenderFail(int code, String errorMsg) {
                                 callLoadFail(new WMAdapterError(code, errorMsg));
                            }
                        });

                        dmTemplateAd.startRender();
                    }
                });
            } else {
                callLoadFail(new WMAdapterError(-1, "广告位Id获取失败"));
            }
        } catch (Throwable e) {
            Logger.error("Sigmob插屏->广告请求异常 : " + e);
            // Any throwable in parsing or requesting, such as a non-String extra, becomes a load
            // failure with code -2.
            callLoadFail(new WMAdapterError(-2, "广告请求异常"));
        }
    }

    /**
     * 广告准备情况
     */
    @Override
    public boolean isReady() {
        return null != templateAd && templateAd.isReady();
    }

    /**
     * 展示广告
     *
     * @param activity    上下文
     * @param paramsMap   基本参数
     * @param localExtras 本地参数
     */
    @Override
    public void showAd(Activity activity, HashMap<String, String> paramsMap, Map<String, Object> localExtras) {
        // Showing needs both a stored ad and a ready state; otherwise only an error is logged and
        // no failure callback is raised.
        if (null != templateAd && templateAd.isReady()) {
            templateAd.showInteractionAd(activity);
        } else {
            Logger.error("Sigmob插屏->广告渲染成功,但是未准备好,展示失败 " + (templateAd != null));
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd() {
        if (null != templateAd) {
            templateAd.destroy();
            // Clearing the field makes later isReady calls return false and later bidding results
            // be skipped.
            templateAd = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isSuccess, String secondPrice, Map<String, Object> oths) {
        super.notifyBiddingResult(isSuccess, secondPrice, oths);
        Logger.info("Sigmob插屏->竞价是否成功 : " + isSuccess + " , price : " + secondPrice);
        if (null != templateAd) {
            if (isSuccess) {
                // Long.valueOf accepts only a whole-number string such as "120"; other text throws
                // NumberFormatException.
                templateAd.biddingSuccess(Long.valueOf(secondPrice));
            } else {
                // A lost auction reports the second price with the reason that another channel
                // won.
                templateAd.biddingFailed(Long.valueOf(secondPrice), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }
}
