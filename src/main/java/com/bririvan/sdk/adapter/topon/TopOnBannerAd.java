/*
 * Serves template banner ads to TopOn through its client-side bidding flow. startBiddingRequest
 * reads the code id, dislike-dialog flag, request id and size from the extras, initializes the SDK
 * manager and loads a banner template. On load it stores the ad in templateAd, attaches render and
 * event callbacks and starts rendering. Render success reports the bid price in RMB cents, with a
 * BiddingNoticeTemplate for win and loss notices, and every failure reports fail to the bidding
 * listener. getBannerView hands over the template view once it is ready, and destory releases it.
 */
package com.bririvan.sdk.adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.utils.Logger;
import com.bririvan.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 聚合广告-自定义广告
 */
public class TopOnBannerAd extends CustomBannerAdapter {

    /**
     * Set as soon as loading succeeds, before rendering; getBannerView still checks isReady, and
     * the bidding notice wraps this same instance.
     */
    public DMTemplateAd templateAd;
    public String codeId;
    public String requestId = "";
    /**
     * Stays false unless the server extras carry the flag.
     */
    public boolean closeDislikeDialog = false;
    public float bannerWidth = 0;
    public float bannerHeight = 0;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        Logger.info("TopOn-Banner->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverMap, Map<String, Object> localMap, final ATBiddingListener listener) {
        try {
            Logger.info("TopOn-Banner->发起bidding竞价请求,serverExtra =" + (serverMap == null ? "" : serverMap.toString()) + " ,\nlocalExtra = " + (localMap == null ? "" : localMap.toString()));
            // A missing code id skips the request and reports a fail result, if a listener exists.
            if (serverMap != null && serverMap.containsKey("dm_code_id")) {
                codeId = (String) serverMap.get("dm_code_id");
                if (serverMap.containsKey("dm_close_dislike_dialog")) {
                    // The flag is stored as a string; Boolean.valueOf gives true only for "true"
                    // in any letter case, so "1" or "yes" give false.
                    closeDislikeDialog = Boolean.valueOf((String) serverMap.get("dm_close_dislike_dialog"));
                }
                // An empty local map simply leaves the defaults; a non-Float size or non-String id
                // throws and ends in the catch below.
                if (localMap != null) {
                    if (localMap.containsKey("dm_request_id")) {
                        requestId = (String) localMap.get("dm_request_id");
                    }
                    if (localMap.containsKey("dm_banner_width")) {
                        this.bannerWidth = (Float) localMap.get("dm_banner_width");
                    }
                    if (localMap.containsKey("dm_banner_height")) {
                        this.bannerHeight = (Float) localMap.get("dm_banner_height");
                    }
                }

                Logger.info("TopOn-Banner->codeId = " + codeId);
                DMSdkManager.getInstance().initSdk(context, serverMap, localMap);
                final DMAdConfig adConfig = new DMAdConfig().setRequestId(requestId).setCodeId(codeId).setCloseDislikeDialog(closeDislikeDialog).setTemplateViewSize(bannerWidth, bannerHeight);
                DMAdSdk.getInstance().loadBannerAdTemplate(context, adConfig, new DMAdListener() {
                    @Override
                    public void onLoadFail(int code, String message) {
                        if (listener != null) {
                            // Every result reported by this adapter passes null as the second
                            // argument.
                            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                        }
                    }

                    @Override
                    public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                        templateAd = dmTemplateAd;
                        templateAd.setAdListener(new DMTemplateAd.AdListener() {
                            @Override
                            public void onRenderFail(int code, String message) {
                                if (listener != null) {
                                    listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                                }
                            }

                            @Override
                            public void onRenderSuccess() {
                                if (listener != null) {
                                    // The bid price is read only after rendering, so a banner that
                                    // fails to render never bids.
                                    long bidPrice = templateAd.getBidPrice();
                                    // This request id is freshly generated for the bid result and
                                    // hides the requestId field that was sent in the ad config.
                                    String requestId = SdkUtils.generateRequestId();
                                    BiddingNoticeTemplate templateNotice = new BiddingNoticeTemplate(TopOnBannerAd.this.templateAd, "TopOn-Banner->");
                                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPrice, requestId, templateNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                }
                            }

                            @Override
                            public void onAdClick() {
                                // Click and show events reach TopOn only when
                                // mImpressionEventListener is set; otherwise they are dropped.
                                if (mImpressionEventListener != null) {
                                    mImpressionEventListener.onBannerAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                if (mImpressionEventListener != null) {
                                    mImpressionEventListener.onBannerAdShow();
                                }
                            }
                        });
                        // Rendering starts after the listener is attached, so render results
                        // always reach it.
                        templateAd.startRender();
                    }
                });
            } else if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告位Id获取失败"), null);
            }
        } catch (Throwable e) {
            Logger.error("TopOn-Banner->竞价广告请求异常 : " + e);
            if (listener != null) {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告请求异常"), null);
            }
        }
        // Always true, even after a failure; the outcome reaches TopOn only through the listener.
        return true;
    }

    @Override
    public String getNetworkPlacementId() {
        // Never null: a null or empty codeId, as before any bidding request, yields an empty
        // string.
        String cacheCodeId = TextUtils.isEmpty(codeId) ? "" : codeId;
        Logger.info("TopOn-Banner->getNetworkPlacementId() -> codeId = " + cacheCodeId);
        return cacheCodeId;
    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public void destory() {
        // Destroys and drops the ad, so getBannerView returns null afterwards.
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

    @Override
    public View getBannerView() {
        // Returns null while the ad is absent or not yet ready.
        if (templateAd != null && templateAd.isReady()) {
            return templateAd.getTemplateView();
        }
        return null;
    }
}
