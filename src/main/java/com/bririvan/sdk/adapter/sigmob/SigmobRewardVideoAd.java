/*
 * Bridges a mediation framework's custom rewarded-video slot to a DMAdSdk template reward ad.
 * loadAd reads the slot ID, reward time and optional user data from the extras, initializes the
 * SDK and requests the ad. The bid is reported when the ad loads, and load success when it
 * finishes rendering. showAd attaches playback callbacks and plays the stored ad if it is ready.
 * Closing, skipping or finishing the video clears the stored ad, after which isReady returns false
 * and bidding results are skipped.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.os.Bundle;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.util.Logger;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 *激励视频
 */
public class SigmobRewardVideoAd extends WMCustomRewardAdapter {

    public String codeId;
    /**
     * Both default to an empty string when the local extras do not supply them.
     */
    public String thirdUserId = "";
    public String extraData = "";

    /**
     * Reward time defaults to 30 unless the server extras give dm_reward_time.
     */
    public int rewardTime = 30;
    
    public DMTemplateAd templateAd;

    public String requestId = "";         //透传

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtra) {
        try {
            Logger.info("Sigmob激励视频->发起bidding竞价请求,serverExtra =" + (null == serverExtra ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (null == localExtras ? "" : localExtras.toString()));
            if (null != serverExtra && serverExtra.containsKey("dm_code_id")) {
                //获取广告位ID
                codeId = (String) serverExtra.get("dm_code_id");
                
                if (serverExtra.containsKey("dm_reward_time")) {
                    //激励时间 [可选]
                    rewardTime = Integer.parseInt(String.valueOf(serverExtra.get("dm_reward_time")));
                }

                // An empty or missing local map keeps the request ID, user ID and extra data at
                // their empty defaults.
                if (null != localExtras && !localExtras.isEmpty()) {
                    if (localExtras.containsKey("dm_request_id")) {
                        //requestId [可选]
                        requestId = (String) localExtras.get("dm_request_id");
                    }
                    if (localExtras.containsKey("dm_third_user_id")) {
                        //第三方用户唯一id [可选]
                        thirdUserId = (String) localExtras.get("dm_third_user_id");
                    }
                    if (localExtras.containsKey("dm_extra_data")) {
                        //激励视频附加参数 [可选]
                        extraData = (String) localExtras.get("dm_extra_data");
                    }
                }

                Logger.info("Sigmob激励视频->codeId: " + codeId + " , rewardTime: " + rewardTime + " ,userId: " + thirdUserId);

                // SDK initialization runs on each load, before the config is built.
                DMSdkManager.getInstance().initSdk(activity, serverExtra, localExtras);

                DMAdConfig config = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setThirdUserId(thirdUserId)
                        .setExtraData(extraData)
                        .setRewardTime(rewardTime);

                DMAdSdk.getInstance().loadRewardVideoAdTemplate(activity, config, new DMRewardAdListener() {
                    @Override
                    public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                        templateAd = dmTemplateAd;

                        // The bid is reported on load, before rendering; load success waits for
                        // onRenderSuccess.
                        callLoadBiddingSuccess(new BidPrice(dmTemplateAd.getBidPrice() + "", BidPrice.CNY));
                    }

                    @Override
                    public void onLoadFail(int i, String s) {
                        callLoadFail(new WMAdapterError(i, s));
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                        callLoadSuccess();
                    }

                    @Override
                    public void onRenderFail(int i, String s) {
                        // A render failure is reported as a load failure, after the bid may
                        // already have been reported.
                        callLoadFail(new WMAdapterError(i, s));
                    }
                });
            } else {
                callLoadFail(new WMAdapterError(-1, "广告位Id获取失败"));
            }
        } catch (Throwable e) {
            Logger.error("Sigmob激励视频->广告请求异常 : " + e);
            callLoadFail(new WMAdapterError(-2, "广告请求异常"));
        }
    }

    @Override
    public boolean isReady() {
        return null != templateAd && templateAd.isReady();
    }

    @Override
    public void destroyAd() {
        if (null != templateAd) {
            templateAd.destroy();
            templateAd = null;
        }
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> userId, Map<String, Object> rewardkMap) {

        // If no ready ad is stored, the call does nothing and raises no callback.
        if (null != templateAd && templateAd.isReady()) {
            // The listener is attached at show time, right before playback starts, so each showing
            // routes its events to the framework.
            templateAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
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
                    // Clearing the field on close means isReady returns false and the adapter no
                    // longer holds the ad, so destroyAd finds nothing to release.
                    templateAd = null;
                    callVideoAdClosed();
                }

                @Override
                public void onRewardArrived(boolean b, Bundle bundle) {
                    // The reward flag from the SDK is passed on to the framework.
                    callVideoAdReward(b);
                }

                @Override
                public void onSkipVideo() {
                    templateAd = null;
                    callVideoAdSkipped();
                }

                @Override
                public void onVideoComplete() {
                    templateAd = null;
                    callVideoAdPlayComplete();
                }

                @Override
                public void onVideoError() {
                    // A playback error keeps the stored ad and reports code -1.
                    callVideoAdPlayError(new WMAdapterError(-1, "播放失败"));
                }
            });

            templateAd.showRewardVideoAd(activity);
        }
        
    }

    @Override
    public void notifyBiddingResult(boolean isSuccess, String secondPrice, Map<String, Object> oths) {
        super.notifyBiddingResult(isSuccess, secondPrice, oths);
        Logger.info("Sigmob激励视频->竞价是否成功 : " + isSuccess + " , price : " + secondPrice);
        if (null != templateAd) {
            if (isSuccess) {
                // Long.valueOf needs a whole-number string such as "120"; other text throws
                // NumberFormatException.
                templateAd.biddingSuccess(Long.valueOf(secondPrice));
            } else {
                templateAd.biddingFailed(Long.valueOf(secondPrice), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }
}
