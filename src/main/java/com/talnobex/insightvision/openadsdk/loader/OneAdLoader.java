/*
 * Loads ads: native ads go to the network, and splash ads are built on top of the native path.
 * loadNativeAd checks the app id, slot id and account id held in the shared AppContext. When debug
 * mock data is present it returns that data, and otherwise it sends a request through a chain of
 * callbacks. loadSplashAd runs only when both splash flags in AdConfigManager are on. It reuses
 * loadNativeAd and hands the returned list to a SplashDataLoader that is kept on the instance.
 */
package com.talnobex.insightvision.openadsdk.loader;

import android.text.TextUtils;
import android.util.Log;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.IAdLoader;
import com.talnobex.insightvision.openadsdk.api.IExpressAd;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.debug.DebugHelper;
import com.talnobex.insightvision.openadsdk.template.rendering.feed.FeedExpressAd;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.RewardExpressAd;
import com.talnobex.insightvision.openadsdk.template.rendering.splash.SplashExpressAd;
import com.talnobex.insightvision.openadsdk.template.rendering.table.TableScreenExpressAd;

import e.p.AdConfigManager;
import e.p.AdLog;
import e.p.AdRequest;
import e.p.AdRequestHelper;
import e.p.AdRequestManager;
import e.p.AppContext;
import e.p.NetworkManager;
import e.p.SplashDataLoader;
import e.p.StringUtil;
import e.p.TextHelper;

import java.util.List;

public class OneAdLoader implements IAdLoader {

    /**
     * Created lazily on the first successful splash load and reused by every later splash load on
     * this loader instance.
     */
    public SplashDataLoader splashDataLoader;

    @Override
    public void loadNativeAd(AdSlot adSlot, OnNativeAdLoadListener<INativeAd> onAdLoadListener) {
        // Handed to the RequestCallback below, so the response is processed with this helper.
        AdRequestHelper requestHelper = new AdRequestHelper();
        Log.d(StringUtil.decode("ObujwfEbubMpbefs"), StringUtil.decode("sfrvftuEbub;!tmpu!>!") + adSlot);

        // 入参安全性检查
        if (TextUtils.isEmpty(AppContext.Holder.instance.appParams.getAppId())){
            Log.e(StringUtil.decode("ObujwfEbubMpbefs"), StringUtil.decode("bqqJe!jt!ovmm\""));
            // The same error code 1020003 is used for all three parameter checks. The listener is
            // called without a null check, so callers of loadNativeAd must pass a non-null
            // listener.
            onAdLoadListener.onAdLoadErr(1020003, StringUtil.decode("bqqJe!jt!ovmm"));
            return;
        }
        if (TextUtils.isEmpty(adSlot.getSlotId())) {
            Log.e(StringUtil.decode("ObujwfEbubMpbefs"), StringUtil.decode("tmpuJe!jt!ovmm\""));
            onAdLoadListener.onAdLoadErr(1020003, StringUtil.decode("tmpuJe!jt!ovmm"));
            return;
        }
        // The account id is tested after passing through TextHelper.normalize, not in its raw
        // form.
        if (TextUtils.isEmpty(TextHelper.normalize(AppContext.Holder.instance.accountId))) {
            Log.e(StringUtil.decode("ObujwfEbubMpbefs"), StringUtil.decode("vueje!jt!ovmm\""));
            onAdLoadListener.onAdLoadErr(1020003, StringUtil.decode("vueje!jt!ovmm"));
            return;
        }

        // 获取注入的mock数据
        String mockJsonStr = DebugHelper.getMockData();
        // A non-empty mock string skips the network entirely and is delivered to the listener
        // through AdRequestHelper.deliverResult.
        if (!TextUtils.isEmpty(mockJsonStr)) {
            AdRequestHelper.deliverResult(onAdLoadListener,mockJsonStr);
            return;
        }

        AdRequestManager requestManager = AdRequestManager.getInstance();
        // Callbacks are built from the inside out: the network result reaches ManagerCallback,
        // then RequestCallback, then onAdLoadListener. The inner callback must exist before the
        // outer one that wraps it.
        AdRequestHelper.RequestCallback requestCallback = new AdRequestHelper.RequestCallback(requestHelper, onAdLoadListener);
        AdRequest request = AdRequestManager.createRequest(adSlot);
        AdRequestManager.ManagerCallback managerCallback = new AdRequestManager.ManagerCallback(requestManager, requestCallback);
        NetworkManager.getInstance().requestClient.enqueue(request, managerCallback);
    }

    /**
     * template-feed广告
     */
    @Override
    public void loadFeedAd(AdSlot adSlot, OnTemplateAdLoadListener<FeedExpressAd> onAdLoadListener) {

    }

    /**
     * template-reward广告
     */
    @Override
    public void loadRewardAd(AdSlot adSlot, OnTemplateAdLoadListener<RewardExpressAd> onAdLoadListener) {

    }

    /**
     * template-splash广告
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, OnTemplateAdLoadListener<SplashExpressAd> onAdLoadListener) {
        boolean isNativeSplashEnable = AdConfigManager.getInstance().splashConfig.allowNativeSplash;
        boolean isTempSplashEnable = AdConfigManager.getInstance().splashConfig.allowTempSplash;

        // Both flags must be true. If either is false, for example native on and template off, the
        // else branch reports error code 1.
        if (isNativeSplashEnable && isTempSplashEnable) {
            loadNativeAd(adSlot, new OnNativeAdLoadListener<INativeAd>() {
                @Override
                public void onAdLoadErr(int i, String s) {
                    // The splash listener may be null, so every use of it is guarded.
                    if (onAdLoadListener != null) {
                        onAdLoadListener.onAdLoadErr(i, s);
                    }
                }

                @Override
                public void onAdLoaded(List<INativeAd> list) {
                    // Because the field is public and never cleared, one SplashDataLoader serves
                    // all splash requests made on this loader.
                    if (splashDataLoader == null) {
                        splashDataLoader = new SplashDataLoader();
                    }
                    splashDataLoader.load(adSlot,list,onAdLoadListener);
                }
            });
        } else {
            // Both flag values are logged so the caller can see which one blocked the load.
            AdLog.error(StringUtil.decode("PofBeMpbefs"), StringUtil.decode("mpbeTqmbtiBe!fss\"!fobcmfBe!;!")+ isNativeSplashEnable +StringUtil.decode("!-!fobcmfTqmbtiBe!>!")+ isTempSplashEnable);
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdLoadErr(1, StringUtil.decode("fobcmf!gbmtf"));
            }
        }
    }

    /**
     * template-tableScreen广告
     */
    @Override
    public void loadTableScreenAd(AdSlot adSlot, OnTemplateAdLoadListener<TableScreenExpressAd> onAdLoadListener) {

    }

    /**
     * template广告
     */
    @Override
    public void loadTemplateAd(AdSlot adSlot, OnTemplateAdLoadListener<IExpressAd> onAdLoadListener) {

    }

    @Override
    public void destroy() {

    }
}
