/*
 * Keeps per-ad interstitial state in one process-wide instance, keyed by a string tag. The config,
 * ad and slot are stored together by setAdvertData, and an interaction listener and a close
 * listener are registered separately. The getters look data up by tag, and the event methods
 * forward show, click, dismiss, close and render-error events to the listener stored under that
 * tag. onDestroy drops all five entries for a tag. Every method ignores a null or empty tag, which
 * also keeps null keys away from ConcurrentHashMap, where they would throw.
 */
package com.torvalia.ptgapi.component.interaction;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.InterstitialConfig;
import com.torvalia.ptgapi.activity.PtgInteractionActivity;

import java.util.concurrent.ConcurrentHashMap;

public class InteractionMessageHandler {

    /**
     * All five maps use the tag as key; ConcurrentHashMap accepts neither null keys nor null
     * values.
     */
    public ConcurrentHashMap<String, InterstitialConfig> interstitialConfigMap = new ConcurrentHashMap();
    public ConcurrentHashMap<String, Ad> adMap = new ConcurrentHashMap();
    public ConcurrentHashMap<String, AdSlot> adSlotMap = new ConcurrentHashMap();
    public ConcurrentHashMap<String, PtgInteractionAd.AdInteractionListener> ptgInteractionAdLoaderMap = new ConcurrentHashMap();
    public ConcurrentHashMap<String, PtgInteractionActivity.ICloseListener> closeListenerConcurrentHashMap = new ConcurrentHashMap();

    public static InteractionMessageHandler ourInstance = null;

    /**
     * 获取实例对象
     */
    public static InteractionMessageHandler getInstance(){
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if(ourInstance == null){
            synchronized (InteractionMessageHandler.class){
                if(ourInstance == null){
                    ourInstance = new InteractionMessageHandler();
                }
            }
        }

        return ourInstance;
    }


    //获取广告模板信息
    public AdSlot getAdSlot(String tag){
        if(TextUtils.isEmpty(tag)){
            return null;
        }

        return this.adSlotMap.get(tag);
    }

    /**
     * 获取广告信息
     */
    public Ad getAdvertInfo(String tag) {
        if(TextUtils.isEmpty(tag)){
            return null;
        }

        return this.adMap.get(tag);
    }

    public InterstitialConfig getInterstitialConfig(String tag) {
        if(TextUtils.isEmpty(tag)){
            return null;
        }

        return this.interstitialConfigMap.get(tag);
    }


    public void onAdClicked(String tag) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        // With no listener registered under the tag, the event is dropped.
        PtgInteractionAd.AdInteractionListener adInteractionListener = this.ptgInteractionAdLoaderMap.get(tag);
        if(adInteractionListener != null){
            adInteractionListener.onAdClicked();
        }
    }

    public void onAdDismiss(String tag) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = this.ptgInteractionAdLoaderMap.get(tag);
        if(adInteractionListener != null){
            adInteractionListener.onAdDismiss();
        }
    }

    public void onAdShow(String tag) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = this.ptgInteractionAdLoaderMap.get(tag);
        if(adInteractionListener != null){
            adInteractionListener.onAdShow();
        }
    }

    public void onCloseAdvert(String tag) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        // Close events go to the separate close-listener map, not to the interaction listener.
        PtgInteractionActivity.ICloseListener iCloseListener = this.closeListenerConcurrentHashMap.get(tag);
        if(iCloseListener != null){
            iCloseListener.onClose();
        }
    }

    public void onDestroy(String tag) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        // Removes the tag from all five maps, so later lookups return null and events for it are
        // ignored until it is stored again.
        this.interstitialConfigMap.remove(tag);
        this.adMap.remove(tag);
        this.adSlotMap.remove(tag);
        this.ptgInteractionAdLoaderMap.remove(tag);
        this.closeListenerConcurrentHashMap.remove(tag);
    }

    public void onRenderError(String tag, int errCode, String errMsg) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = this.ptgInteractionAdLoaderMap.get(tag);
        if(adInteractionListener != null) {
            // The caller's code and message go into the consumer fields, while the error itself
            // always carries code 50007.
            AdErrorImpl adError = new AdErrorImpl();
            adError.setConsumerType("ptgapi");
            adError.setConsumerErrCode(errCode);
            adError.setConsumerErrMsg(errMsg);
            adError.setErrorCode(50007);
            adError.setMessage("渲染失败！");
            adInteractionListener.onRenderError(adError);
        }
    }

    public void setAdvertData(String tag, InterstitialConfig interstitialConfig, Ad advertInfo, AdSlot adSlot) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        // putIfAbsent keeps the first values stored for a tag until onDestroy removes them, so a
        // second call with the same tag changes nothing. A null argument throws
        // NullPointerException, and any map already filled by an earlier line here keeps its
        // entry.
        this.interstitialConfigMap.putIfAbsent(tag, interstitialConfig);
        this.adMap.putIfAbsent(tag, advertInfo);
        this.adSlotMap.putIfAbsent(tag, adSlot);
    }

    public void registerRewardInteractionListener(String tag, PtgInteractionAd.AdInteractionListener ptgInteractionAdLoader) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        if(this.ptgInteractionAdLoaderMap.contains(tag)){
            this.ptgInteractionAdLoaderMap.remove(tag);
        }
        // put replaces any listener already stored under the tag, so the latest registration
        // receives the events.
        this.ptgInteractionAdLoaderMap.put(tag, ptgInteractionAdLoader);
    }

    public void registerCloseListener(String tag, PtgInteractionActivity.ICloseListener iCloseListener) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        if(this.closeListenerConcurrentHashMap.contains(tag)){
            this.closeListenerConcurrentHashMap.remove(tag);
        }
        // As with the interaction listener, the latest close listener registered for a tag wins.
        this.closeListenerConcurrentHashMap.put(tag, iCloseListener);
    }

    public void unregisterCloseListener(String tag){
        if(TextUtils.isEmpty(tag)){
            return;
        }
        // Only the close listener is removed; the tag's ad data and interaction listener stay
        // until onDestroy.
        if(this.closeListenerConcurrentHashMap.containsKey(tag)){
            this.closeListenerConcurrentHashMap.remove(tag);
        }
    }

}
