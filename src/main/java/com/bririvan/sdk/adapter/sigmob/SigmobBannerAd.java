/*
 * Loads one banner through the ad platform's template API for the mediation layer's bidding flow.
 * loadAd needs dm_code_id in localExtra, then starts the SDK through DMSdkManager and requests the
 * banner. On success it reports the bid price, hooks show, click, render and dislike events and
 * starts rendering, and only a successful render reports load success. The resulting DMTemplateAd
 * is kept in templateAd, which isReady, getBannerView, notifyBiddingResult and destroyAd all read.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.view.View;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.w.Logger;
import com.bririvan.sdk.w.SdkUtils;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomBannerAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class SigmobBannerAd extends WMCustomBannerAdapter {

    public DMTemplateAd templateAd;
    public String requestId = "";
    public String codeId;
    public boolean closeDislikeDialog = false;
    /**
     * Both sizes stay 0 unless serverExtra supplies them, and they are passed unchanged to
     * setTemplateViewSize.
     */
    public float bannerWidth = 0f;
    public float bannerHeight = 0f;

    @Override
    public boolean isReady() {
        return templateAd != null && templateAd.isReady();
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            Logger.info("Sigmob-Banner->发起bidding竞价请求,serverExtra =" + (localExtra == null ? "" : localExtra.toString())
                    + " ,\nlocalExtra = " + (serverExtra == null ? "" : serverExtra.toString()));
            // Without a code id nothing is requested, and the load fails with code -1.
            if (localExtra != null && localExtra.containsKey("dm_code_id")) {
                codeId = (String) localExtra.get("dm_code_id");
                if (localExtra.containsKey("dm_close_dislike_dialog")) {
                    // The value must be a String. Only "true" in any case gives true, and any
                    // other type throws and ends in the -2 failure below.
                    closeDislikeDialog = Boolean.valueOf((String) localExtra.get("dm_close_dislike_dialog"));
                }
                if (serverExtra != null) {
                    if (serverExtra.containsKey("dm_request_id")) {
                        requestId = (String) serverExtra.get("dm_request_id");
                    }
                    if (serverExtra.containsKey("dm_banner_width")) {
                        // The value must be a boxed Float. A Double or a String throws
                        // ClassCastException, and a null value throws NullPointerException when
                        // unboxed, so both end in the -2 failure.
                        bannerWidth = (Float) serverExtra.get("dm_banner_width");
                    }
                    if (serverExtra.containsKey("dm_banner_height")) {
                        bannerHeight = (Float) serverExtra.get("dm_banner_height");
                    }
                }
                Logger.info("Sigmob-Banner->codeId = " + codeId);
                // localExtra fills the string-flag parameter and serverExtra fills the typed one,
                // so the dm_is_* strings are read from localExtra here.
                DMSdkManager.getInstance().initSdk(activity, localExtra, serverExtra);
                DMAdConfig mAdConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setCloseDislikeDialog(closeDislikeDialog)
                        .setTemplateViewSize(bannerWidth, bannerHeight);

                DMAdSdk.getInstance().loadBannerAdTemplate(activity, mAdConfig, new DMLoadTemplateAdListener() {
                    @Override
                    public void onFailed(int code, String msg) {
                        callLoadFail(new WMAdapterError(code, msg));
                    }

                    @Override
                    public void onSuccess(final DMTemplateAd dmTemplateAd) {
                        // The ad is stored before the bid is reported, so isReady and
                        // notifyBiddingResult can see it.
                        templateAd = dmTemplateAd;
                        // The price is sent as the text of getBidPrice through string
                        // concatenation, in CNY. For example, 150 becomes "150".
                        callLoadBiddingSuccess(new BidPrice(dmTemplateAd.getBidPrice() + "", BidPrice.CNY));
                        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                            @Override
                            public void onAdShow() {
                                callBannerAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                callBannerAdClick();
                            }

                            @Override
                            public void onRenderFail(int code, String msg) {
                                // A render failure after a successful bid is reported as a load
                                // failure.
                                callLoadFail(new WMAdapterError(code, msg));
                            }

                            @Override
                            public void onRenderSuccess() {
                                // Load success waits for rendering to finish, not just for the
                                // bid.
                                callLoadSuccess();
                            }
                        });
                        dmTemplateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                            @Override
                            public void onItemClick(int i, String value) {
                                // Reads the field instead of dmTemplateAd, so a dislike after
                                // destroyAd does nothing.
                                if (templateAd != null) {
                                    View expressView = templateAd.getTemplateView();
                                    if (expressView != null) {
                                        SdkUtils.removeFromParent(expressView);
                                        callBannerAdClosed();
                                    }
                                }
                            }

                            @Override
                            public void onClose() {
                            }

                            @Override
                            public void onShow() {
                            }
                        });
                        // Rendering starts only after both listeners are attached.
                        dmTemplateAd.startRender();
                    }
                });

            } else {
                callLoadFail(new WMAdapterError(-1, "广告位Id获取失败"));
            }
        } catch (Throwable e) {
            // Any exception, including the cast errors above, becomes load failure -2.
            Logger.error("Sigmob-Banner->广告请求异常 : " + e);
            callLoadFail(new WMAdapterError(-2, "广告请求异常"));
        }
    }

    @Override
    public View getBannerView() {
        View bannerView = null;
        // Returns null until the ad exists and reports ready. bannerView itself stays null.
        if (templateAd != null && templateAd.isReady()) {
            return templateAd.getTemplateView();
        }
        return bannerView;
    }

    @Override
    public void destroyAd() {
        if (templateAd != null) {
            templateAd.destroy();
            // Nulling the field makes repeated calls harmless and makes isReady return false
            // afterwards.
            templateAd = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String highestLossPrice, Map<String, Object> extra) {
        super.notifyBiddingResult(win, highestLossPrice, extra);
        Logger.info("Sigmob-Banner->竞价是否成功 : " + win + " , price : " + highestLossPrice);
        if (templateAd != null) {
            if (win) {
                // On a win the highest losing price is passed on, and on a loss the same value
                // goes with a bought-elsewhere code. Long.valueOf throws NumberFormatException for
                // null or for a non-integer such as "12.5", and nothing here catches it.
                templateAd.biddingSuccess(Long.valueOf(highestLossPrice));
            } else {
                templateAd.biddingFailed(Long.valueOf(highestLossPrice), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }
}
