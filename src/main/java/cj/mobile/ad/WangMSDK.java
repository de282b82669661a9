/*
 * Puts one ad network's SDK behind a common load/show/destroy interface for reward, splash, native
 * express and interstitial ads. Request, success, error, show and click events are reported
 * through HttpUtils. The load outcome goes to a NewLoadItemListener, and display events go to a
 * format-specific CJ listener. init starts the SDK and records its result in
 * Common.isInitSuccessWM, which loadSplash waits on. Each load method stores its ids and ad type
 * in fields, arms a 2-second timeout on the main-thread handler and builds the SDK ad object; the
 * shared isCallBack flag lets only the first of load success, no-fill or timeout report an
 * outcome.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.ad.codeUtil.WangMCode;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.Utils;
import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.appsdkdex.WMCustomPrivateController;
import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.appsdkdex.ads.WMAdNativeExpress;
import cj.mobile.wm.appsdkdex.ads.WMAdRewardVideo;
import cj.mobile.wm.appsdkdex.ads.WMAdSplashad;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;

public class WangMSDK {
    /**
     * Acts as the load timeout: every load method posts a delayed message here carrying the
     * network position id in obj. It runs on the main looper, so it shares a thread with load
     * callbacks that the SDK delivers on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with what 111 are ignored. The timeout messages sent by the load methods
            // leave what at its default of 0, so they fall through to the timeout logic.
            if (msg.what == 111) {
                return;
            }
            String posId = (String) msg.obj;
            // If a load success or no-fill callback already set isCallBack, the timer has nothing
            // to report and exits silently.
            if (isCallBack)
                return;
            // Setting isCallBack here makes any later onAdLoad, onAdRequest, onRenderSuccess or
            // onNoAd return early, so the caller gets exactly one onError.
            isError = true;
            isCallBack = true;
            LogUtils.logV(adTypeStr,plat+"-"+posId+"----timeOut");
            HttpUtils.httpTaskError(plat, posId, requestId, "timeOut");
            if (listener != null) {
                listener.onError(plat, posId);
            }
        }
    };

    public Context context;
    /**
     * Platform tag passed as the first argument of every HttpUtils report and listener callback,
     * and used as the log prefix.
     */
    public String plat = "wm";
    /**
     * Set by each load method to an AdType constant; biddingSuccess uses it to pick which ad
     * object receives the win notification.
     */
    public int adType;
    public String adTypeStr;
    public boolean isError;
    public String cjPosId;
    public String posId;
    public boolean isBidding;
    /**
     * Before load, this is the floor price in bidding mode or the fixed price otherwise. After a
     * successful load, it is overwritten with the discounted price that is reported and passed to
     * onLoad.
     */
    public int priceCpm;
    public String requestId;
    public String userId;
    public String extend;
    /**
     * Discount in ten-thousandths: the price is multiplied by (10000 - deduct) / 10000, so 500
     * removes 5%.
     */
    public int deduct;
    /**
     * The load-item listener from the most recent load call, kept in a field so the timeout
     * handler can report onError to it.
     */
    public NewLoadItemListener listener;
    /**
     * A Boolean object rather than a primitive, so it is null until a load method sets it to false
     * before arming the timeout.
     */
    public Boolean isCallBack;

    /**
     * Passed inverted to WMAdSlot.setMuted for native express and interstitial slots; true means
     * sound on.
     */
    public boolean isVideoSound = true;
    /**
     * resId, title, desc and imageUrl start empty and are filled from the ad's info map on load,
     * only for keys that are present.
     */
    public String resId = "";
    public String title = "";
    public String desc = "";
    public String imageUrl = "";
    /**
     * Passed to the splash slot's setCountDownDuration; the default is 0.
     */
    public int countDownTime = 0;

    /**
     * Each ad object is kept so that the show, destroy and biddingSuccess methods can reach it
     * after load.
     */
    public WMAdSplashad splashAd;
    public WMAdRewardVideo rewardVideoAd;
    public WMAdNativeExpress nativeExpressAd;
    public View nativeExpressView;
    public WMAdInterstitial interstitialAd;
    public View bannerView;
    /**
     * Chooses when the reward server callback fires: on exposure after a one-second delay when
     * true, or in onRewarded when false.
     */
    public boolean isServiceShow;

    public void init(final Context context, String mediaId, String secret) {
        // Captured so both init callbacks can log the elapsed milliseconds until the SDK answered.
        final long startTime = System.currentTimeMillis();
        WMAdSdk.Builder builder = new WMAdSdk.Builder().setToken(secret)
                .setkey(mediaId)
                .enablePersonalized(!Common.offPersonal)
                .enableSensor(Common.isOpenShake)
                .setPrivateController(new WMCustomPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Location, phone state, Wi-Fi state and boot id are all allowed only
                        // while Common.privacyCompliance is false.
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseBootId() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        // App-list access follows its own flag instead of the privacy-compliance
                        // switch.
                        return Common.isCanUseAppList;
                    }

                });

        WMAdSdk wmAdSdk = builder.build(context);
        wmAdSdk.init(new WMAdSdk.IInitCallback() {

            @Override
            public void onFail(String errorMsg) {
                // Value 2 marks a failed init. loadSplash stops polling once this field is
                // non-zero, and loadSplashTemp then reports an error.
                Common.isInitSuccessWM = 2;
                long endTime = System.currentTimeMillis();
                LogUtils.logV("init-wm","error-" + errorMsg + "-version-"+new WangMCode().getVersion()+":"+(endTime-startTime));
            }

            @Override
            public void onSuccess() {
                long endTime = System.currentTimeMillis();
                // Value 1 marks success, which ends the polling loop in loadSplash and lets the
                // splash load go ahead.
                Common.isInitSuccessWM = 1;
                LogUtils.logV("init-wm","success-version-"+new WangMCode().getVersion() +":"+(endTime-startTime));
            }
        });
    }

    /**
     * bidding
     */
    public WangMSDK setPriceCpm(int priceCpm) {
        // In bidding mode this is the minimum eCPM to accept; otherwise it is the price reported
        // for the ad, before the deduct discount is applied.
        this.priceCpm = priceCpm;
        return this;
    }

    /**
     * getCpm
     */
    public int getPriceCpm() {
        return priceCpm;
    }

    /**
     * deduct 竞价扣量
     */
    public WangMSDK setDeduct(int deduct) {
        // Read in each load callback when the reported price is computed, so it must be set before
        // load to take effect.
        this.deduct = deduct;
        return this;
    }

    /**
     * isVideoSound
     */
    public WangMSDK setIsVideoSound(boolean isVideoSound) {
        this.isVideoSound = isVideoSound;
        return this;
    }

    /**
     * setInfo
     */
    public WangMSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    /**
     * setIsBidding
     */
    public WangMSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    /**
     * setIsServiceShow
     */
    public WangMSDK setIsServiceShow(boolean isServiceShow) {
        // Must be set before loadReward, because the reward callbacks read it when they fire.
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * setCountDownTime
     */
    public WangMSDK setCountDownTime(int countDownTime) {
        // Read only by loadSplashTemp when the splash slot is built.
        this.countDownTime = countDownTime;
        return this;
    }

    /**
     * bidding_success
     */
    public void biddingSuccess() {
        // Does nothing unless bidding mode was enabled. Otherwise it sends a win notification,
        // with null info, to whichever ad object matches the current adType, and skips it if that
        // ad was never created.
        if (isBidding) {
            if (adType == AdType.Reward) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.Splash) {
                if (splashAd != null) {
                    splashAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.Interstitial) {
                if (interstitialAd != null) {
                    interstitialAd.sendWinNotificationWithInfo(null);
                }
            } else if (adType == AdType.NativeExpress) {
                if (nativeExpressAd != null) {
                    nativeExpressAd.sendWinNotificationWithInfo(null);
                }
            }
        }
    }

    /**
     * getResId
     */
    public String getResId() {
        // Filled only after a successful load that found a crid in the ad info; until then it
        // stays an empty string.
        return resId;
    }

    /**
     * getTitle
     */
    public String getTitle() {
        return title;
    }

    /**
     * getDesc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * getImageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * loadReward
     */
    public void loadReward(final Context context, final String cjPosId, final String posId, final String requestId, final CJRewardListener listener, final NewLoadItemListener loadItemListener) {
        // The request is reported before the context check, so a null context still produces both
        // a request report and an error report.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        // Saving the load-item listener in the field lets the timeout handler report to it.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        this.adType = AdType.Reward;
        this.adTypeStr = "reward";
        String logType = "reward-load";
        // Bidding loads are logged under a separate tag, for example "reward-load-bidding".
        if (isBidding) {
            logType = logType + "-bidding";
        }
        LogUtils.logV(logType,plat+"-"+posId);

        // This path returns before isCallBack is reset and before the timer is armed, so no
        // timeout fires later.
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr,plat+"-"+posId+"-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }
        // The flag must be reset before the timer is armed, or a stale true value from an earlier
        // load would silence this load's timeout and callbacks.
        isCallBack = false;
        Message timeOutMsg = new Message();
        timeOutMsg.obj = posId;
        // If no load result has arrived within 2000 ms, the handler reports a timeout error for
        // this position.
        handler.sendMessageDelayed(timeOutMsg, 2000L);
        //创建一个广告请求参数的建造类;
        WMAdSlot mWMAdSlot = new WMAdSlot.Builder()
                .setSlotId(posId)  //广告位id
                .setOrientation(2) //期望视频的播放方向
                .builder();

        rewardVideoAd = new WMAdRewardVideo(mWMAdSlot, new XAdRewardVideoListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdLoad() { //广告拉取成功

                // A late load after a timeout or no-fill is dropped here, so the caller never
                // receives onLoad after onError.
                if (isCallBack)
                    return;
                isCallBack = true;
                if (rewardVideoAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "AD=null");
                    LogUtils.logV(adTypeStr,plat+"-"+posId+"-AD=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                // For example, with a floor of 1000, an eCPM of 800 is rejected with an error,
                // while an eCPM of 1500 replaces the price.
                if (isBidding) {//bidding
                    if (rewardVideoAd.getECPM() < priceCpm) {//最高价小于后台设定 不缓存
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr,plat+"-"+posId+"-"+rewardVideoAd.getECPM()+"-bidding-eCpm<后台设定");
                        loadItemListener.onError(plat, posId);
                        return;
                    }
                    priceCpm = rewardVideoAd.getECPM(); //ecpm
                }
                // The price is discounted and truncated: priceCpm 1500 with deduct 500 gives a =
                // 0.95 and 1425; priceCpm 1999 gives 1899.05, cast down to 1899.
                double a = (10000 - deduct) / 10000.0;
                priceCpm = (int) (priceCpm * a);
                // Each info field is copied only if its key is present, so missing keys leave the
                // earlier value in place.
                if (rewardVideoAd.getAdInfo()!=null){
                    Object crid = rewardVideoAd.getAdInfo().get("crid");
                    Object titleValue = rewardVideoAd.getAdInfo().get("adTitle");
                    Object descValue = rewardVideoAd.getAdInfo().get("AdDescription");
                    Object imageUrlValue = rewardVideoAd.getAdInfo().get("materialUrls");
                    if (crid != null) {
                        resId = crid.toString();
                    }
                    if (titleValue != null) {
                        title = titleValue.toString();
                    }
                    if (descValue != null) {
                        desc = descValue.toString();
                    }
                    if (imageUrlValue != null) {
                        imageUrl = imageUrlValue.toString();
                    }
                }
                // The success report carries the discounted price together with the creative id
                // and image URL just read.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }

            }
            @Override
            public void onVideoError(String errorMsg) {   //视频错误
            }

            @Override
            public void onClick() { //广告点击
                // Click reports carry the discounted price and the user id that setInfo provided.
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onExposure() { //广告曝光
                // The network's own request id is attached to the show report; it falls back to
                // "unknown" if reading it throws.
                String serverId = "unknown";
                try{
                    serverId = rewardVideoAd.getRequestId();
                }catch (Exception e){}
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, serverId, imageUrl, resId);
                if (listener != null) {
                    listener.onShow();//广告展示
                    listener.onVideoStart();//视频开始播放
                }
                // The server-side reward is sent from exposure only in service-show mode and only
                // when a user id is set. It runs on a new thread after a one-second sleep, so the
                // network call stays off the main thread.
                if (isServiceShow && userId != null && !userId.equals("")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The timestamp is in whole seconds, and the same value goes into both
                            // the signature and the request.
                            long currentTimestamp = System.currentTimeMillis() / 1000;
                            // The signature is an MD5 over cjPosId, requestId, timestamp, userId
                            // and the shared secret, concatenated in that order; the request is
                            // signed the same way in onRewarded.
                            String md5 = Utils.getMD5(cjPosId + requestId + currentTimestamp + userId + Common.getSecret());
                            HttpUtils httpUtils = new HttpUtils();
                            httpUtils.httpRewardService(context, currentTimestamp, cjPosId, userId, extend, requestId, md5);
                        }
                    }).start();
                }
            }

            @Override
            public void onVideoComplete() {  //视频播放完毕
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }

            @Override
            public void onRewarded(boolean isRewarded, Bundle reason) {
                // This is the opposite branch to the one in onExposure: without service-show mode,
                // the reward request is sent here, once the SDK grants the reward. It is sent
                // whatever the isRewarded value is.
                if (!isServiceShow && userId != null && !userId.equals("")) {
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    String md5 = Utils.getMD5(cjPosId + requestId + currentTimestamp + userId + Common.getSecret());
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.httpRewardService(context, currentTimestamp, cjPosId, userId, extend, requestId, md5);
                }
                if (listener != null) {
                    // The app listener receives an MD5 of requestId plus the secret as its reward
                    // token.
                    listener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                }
            }

            @Override
            public void onAdClose() { //广告关闭
                if (listener != null) {
                    listener.onClose();
                }
            }

            // The no-fill reason is logged even when the load was already settled, but it is
            // reported to the server and the listener only if nothing answered first.
            @Override
            public void onNoAd(String errorMsg) { //广告填充不足
                LogUtils.logV(adTypeStr,plat+"-"+posId+"-"+errorMsg);
                if (isCallBack)
                    return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorMsg);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }
        });
        //加载广告
        rewardVideoAd.load();
    }

    /**
     * showReward
     */
    public void showReward(Activity activity) {
        // Does nothing if loadReward was never called, because the ad object is created only
        // there.
        if (rewardVideoAd != null) {
            //展示广告
            rewardVideoAd.show(activity);
        }
    }

    /**
     * destroyReward
     */
    public void destroyReward() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * loadSplash
     */
    public void loadSplash(final Context context, final String cjPosId, final String posId, final String requestId, int width, int height, final CJSplashListener listener, final NewLoadItemListener loadItemListener) {
        // The splash path waits for SDK init, so the request is reported and the fields are set
        // right away. The actual slot build happens later on the main thread.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        this.adType = AdType.Splash;
        this.adTypeStr = "splash";
        // Reset here rather than in loadSplashTemp, so the timeout armed on the worker thread has
        // a clean flag to check.
        isCallBack = false;
        // The worker thread keeps the polling loop below from blocking the caller's thread while
        // init is still pending.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message timeOutMsg = new Message();
                timeOutMsg.obj = posId;
                // The 2-second timer starts before the init wait, so time spent waiting for init
                // counts against the timeout.
                handler.sendMessageDelayed(timeOutMsg, 2000L);
                // wait until SDK initialization has finished
                while (Common.isInitSuccessWM==0){
                    // Common.isInitSuccessWM stays 0 until an init callback sets it to 1 or 2. The
                    // loop checks it every 50 ms, and it keeps waiting for as long as the field
                    // stays 0.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                // Posting to the main-looper handler runs loadSplashTemp on the main thread, the
                // same thread that runs the timeout handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashTemp(context,cjPosId,posId,requestId,width,height,listener,loadItemListener);
                    }
                });
            }
        }).start();
    }

    /**
     * Second half of loadSplash, called on the main thread once init has answered. It relies on
     * adTypeStr, isCallBack and the other fields that loadSplash already set.
     */
    public void loadSplashTemp(final Context context, final String cjPosId, final String posId, final String requestId, int width, int height, final CJSplashListener listener, final NewLoadItemListener loadItemListener) {

        String logType = adTypeStr + "-load";
        if (isBidding) {
            logType = logType + "-bidding";
        }
        LogUtils.logV(logType,plat+"-"+posId);

        // Init failure is reported as a load error, unless the timeout has already reported one.
        if (Common.isInitSuccessWM==2){
            if (isCallBack)
                return;
            isCallBack = true;
            HttpUtils.httpTaskError(plat, posId, requestId, "初始化失败");
            LogUtils.logV(adTypeStr,plat+"-"+posId+"-初始化失败");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Unlike the other formats, the null-context check here also respects isCallBack, because
        // the timer may already have fired during the init wait.
        if (context == null) {
            if (isCallBack)
                return;
            isCallBack = true;
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr,plat+"-"+posId+"-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        //创建一个广告请求参数的建造类;
        WMAdSlot mWMAdSlot= new WMAdSlot.Builder()
                    .setSlotId(posId)  //广告位id
                    .setAdSize(width,height)//view模式高度
                    .setCountDownDuration(countDownTime)
                    .builder();
        // For splash, onAdRequest is the callback treated as a successful load; it triggers the
        // price check, info copy and onLoad.
        splashAd = new WMAdSplashad(mWMAdSlot, new XAdSplashListener() {
            @Override
            public void onAdRequest() {
                // This check drops a success that arrives after the timeout or a no-fill has
                // already been reported.
                if (isCallBack)
                    return;
                isCallBack = true;
                if (splashAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr,plat+"-"+posId+"-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    if (splashAd.getECPM() < priceCpm) {//最高价小于后台设定 不缓存
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr,plat+"-"+posId+"-"+splashAd.getECPM()+"-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = splashAd.getECPM();
                }
                // Unlike the reward path, the ad info is copied before the discount is applied,
                // but the price arithmetic comes out the same.
                if (splashAd.getAdInfo()!=null){
                    Object crid = splashAd.getAdInfo().get("crid");
                    Object titleValue = splashAd.getAdInfo().get("adTitle");
                    Object descValue = splashAd.getAdInfo().get("AdDescription");
                    Object imageUrlValue = splashAd.getAdInfo().get("materialUrls");
                    if (crid != null) {
                        resId = crid.toString();
                    }
                    if (titleValue != null) {
                        title = titleValue.toString();
                    }
                    if (descValue != null) {
                        desc = descValue.toString();
                    }
                    if (imageUrlValue != null) {
                        imageUrl = imageUrlValue.toString();
                    }
                }
                // Same discount as the other formats: an eCPM of 2000 with deduct 1000 gives 2000
                // × 0.9 = 1800.
                double a = (10000 - deduct) / 10000.0;
                priceCpm = (int) (priceCpm * a);
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdDismissed() {
                // Forwards dismissal to the splash listener as onClose.
                listener.onClose();
            }

            @Override
            public void onAdZoomOut() {

            }

            @Override
            public void onAdZoomOutClick() {

            }

            @Override
            public void onAdZoomOutDismissed() {

            }

            @Override
            public void onExposure() {
                // The network's request id is attached to the show report, falling back to
                // "unknown" if reading it throws.
                String serverId = "unknown";
                try{
                    serverId = splashAd.getRequestId();
                }catch (Exception e){}
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, serverId, imageUrl, resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onNoAd(String errorMsg) {
                // A no-fill is reported only if nothing has settled this load yet.
                if (isCallBack)
                    return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorMsg);
                LogUtils.logV(adTypeStr,plat+"-"+posId+"-"+errorMsg);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }
        }); //开屏广告监听
    }

    /**
     * showSplash
     */
    public void showSplash(ViewGroup viewGroup) {
        // Renders the loaded splash into the caller's container; it does nothing if no splash ad
        // was created.
        if (splashAd != null) {
            //展示广告
            splashAd.show(viewGroup);
        }
    }

    /**
     * destroySplash
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * loadNativeExpress
     */
    public void loadNativeExpress(final Context context, final String cjPosId, final String posId, final String requestId, final int width, final int height, final CJNativeExpressListener listener, final NewLoadItemListener loadItemListener) {
        // The request is reported before the fields are set and before the context check.
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.NativeExpress;
        this.adTypeStr = "nativeExpress";
        String logType = "nativeExpress-load";
        if (isBidding) {
            logType = logType + "-bidding";
        }
        LogUtils.logV(logType,plat+"-"+posId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr,plat+"-"+posId+"-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }
        // Reset before the 2-second timer is armed, for the same reason as in loadReward.
        isCallBack = false;
        Message timeOutMsg = new Message();
        timeOutMsg.obj = posId;
        handler.sendMessageDelayed(timeOutMsg, 2000L);
        //创建一个广告请求参数的建造类;
        WMAdSlot mWMAdSlot= new WMAdSlot.Builder()
                .setSlotId(posId)  //广告位id
                .setMuted(!isVideoSound)//声音
                .setAdSize(width, height)//view模式高度
                .builder();
        nativeExpressAd = new WMAdNativeExpress(mWMAdSlot, new XAdNativeExpressListener() {
            @Override
            public void onAdRequest() {

            }

            // For native express, a successful render counts as the load result, so the timeout
            // applies until the view has rendered.
            @Override
            public void onRenderSuccess(View view, int width, int height) {
                if (isCallBack)
                    return;
                isCallBack = true;
                // A null view settles the load as an error, because isCallBack was already set
                // above.
                if (view == null) {
                    LogUtils.logV(adTypeStr,plat+"---list.size()=0");
                    loadItemListener.onError(plat, posId);
                    return;
                }
                // The rendered view is stored before the bidding check, so getNativeExpressView
                // returns it even when the bid is rejected.
                nativeExpressView = view;
                if (isBidding) {
                    if (nativeExpressAd.getECPM() < priceCpm) {//最高价小于后台设定 不缓存
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr,plat+"-"+posId+"-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = nativeExpressAd.getECPM();
                }
                if (nativeExpressAd.getAdInfo()!=null){
                    Object crid = nativeExpressAd.getAdInfo().get("crid");
                    Object titleValue = nativeExpressAd.getAdInfo().get("adTitle");
                    Object descValue = nativeExpressAd.getAdInfo().get("AdDescription");
                    Object imageUrlValue = nativeExpressAd.getAdInfo().get("materialUrls");
                    if (crid != null) {
                        resId = crid.toString();
                    }
                    if (titleValue != null) {
                        title = titleValue.toString();
                    }
                    if (descValue != null) {
                        desc = descValue.toString();
                    }
                    if (imageUrlValue != null) {
                        imageUrl = imageUrlValue.toString();
                    }
                }
                // The same discount applies: a price of 3000 with deduct 200 becomes 3000 × 0.98 =
                // 2940.
                double a = (10000 - deduct) / 10000.0;
                priceCpm = (int) (priceCpm * a);
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                // Click, close and show events pass the stored rendered view, so the caller can
                // tell which view they belong to.
                listener.onClick(nativeExpressView);
            }

            @Override
            public void onADIsVideo(boolean is) {
            }

            @Override
            public void onAdClose() {
                listener.onClose(nativeExpressView);
            }

            @Override
            public void onExposure() {
                String serverId = "unknown";
                try{
                    serverId = nativeExpressAd.getRequestId();
                }catch (Exception e){}
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, serverId, imageUrl, resId);
                listener.onShow(nativeExpressView);
            }

            @Override
            public void onNoAd(String errorMsg) {

                // A no-fill is reported only if neither a render nor the timeout has settled this
                // load already.
                if (isCallBack)
                    return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorMsg);
                LogUtils.logV(adTypeStr,plat+"---"+errorMsg);
                loadItemListener.onError(plat, posId);

            }
        }); //模板广告监听
    }

    /**
     * destroyNativeExpress
     */
    public void destroyNativeExpress() {
        // Releases the SDK ad; nativeExpressView keeps its reference, so getNativeExpressView
        // still returns the old view.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy(); //先销毁广告
        }
    }

    /**
     * getNativeExpress
     */
    public  View getNativeExpressView() {
        // Null until onRenderSuccess receives a non-null view.
        return nativeExpressView;
    }

    /**
     * loadInterstitial
     */
    public void loadInterstitial(final Context context, final String cjPosId, final String posId, final String requestId, final CJInterstitialListener listener, final NewLoadItemListener loadItemListener) {
        // The fields are set before the request is reported, so adTypeStr is already
        // "interstitial" when logType is built below.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        this.adType = AdType.Interstitial;
        this.adTypeStr = "interstitial";
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        String logType = adTypeStr+"-load";
        if (isBidding) {
            logType = logType + "-bidding";
        }
        LogUtils.logV(logType,plat+"-"+posId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr,plat+"-"+posId+"-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Reset before the 2-second timer is armed, so that this load's outcome is reported once.
        isCallBack = false;
        Message timeOutMsg = new Message();
        timeOutMsg.obj = posId;
        handler.sendMessageDelayed(timeOutMsg, 2000L);
        //创建一个广告请求参数的建造类;
        WMAdSlot mWMAdSlot= new WMAdSlot.Builder()
                .setSlotId(posId)  //广告位id
                .setMuted(!isVideoSound)//声音
                .builder();
        // As with splash, onAdRequest below acts as the load-success callback, and load() is
        // called after construction.
        interstitialAd = new WMAdInterstitial(mWMAdSlot, new XAdInterstitialListener() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onExposure() {
                String serverId = "unknown";
                try{
                    serverId = interstitialAd.getRequestId();
                }catch (Exception e){}
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, serverId, imageUrl, resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onNoAd(String errorMsg) {
                // The no-fill is logged after the report, and it is skipped entirely once the load
                // has settled.
                if (isCallBack)
                    return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorMsg);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV("interstitial",plat+"-"+posId+"-"+errorMsg);
            }

            @Override
            public void onAdRequest() {
                // A success after a timeout or no-fill is dropped, so the caller receives only one
                // outcome.
                if (isCallBack)
                    return;
                isCallBack = true;

                if (interstitialAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr,plat+"-"+posId+"-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                if (isBidding) {
                    if (interstitialAd.getECPM() < priceCpm) {//最高价小于后台设定 不缓存
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr,plat+"-"+posId+"-"+interstitialAd.getECPM()+"-bidding-eCpm<后台设定");
                        loadItemListener.onError(plat, posId);
                        return;
                    }
                    priceCpm = interstitialAd.getECPM();//ecpm
                }
                if (interstitialAd.getAdInfo()!=null){
                    Object crid = interstitialAd.getAdInfo().get("crid");
                    Object titleValue = interstitialAd.getAdInfo().get("adTitle");
                    Object descValue = interstitialAd.getAdInfo().get("AdDescription");
                    Object imageUrlValue = interstitialAd.getAdInfo().get("materialUrls");
                    if (crid != null) {
                        resId = crid.toString();
                    }
                    if (titleValue != null) {
                        title = titleValue.toString();
                    }
                    if (descValue != null) {
                        desc = descValue.toString();
                    }
                    if (imageUrlValue != null) {
                        imageUrl = imageUrlValue.toString();
                    }
                }
                // The interstitial price gets the same discount: 1200 with deduct 2500 becomes
                // 1200 × 0.75 = 900.
                double a = (10000 - deduct) / 10000.0;
                priceCpm = (int) (priceCpm * a);
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }
        });
        interstitialAd.load();
    }

    /**
     * showInterstitial
     */
    public void showInterstitial(Activity activity) {
        // Shows the interstitial from the given activity; it does nothing if loadInterstitial
        // never created the ad.
        if (interstitialAd != null) {
            interstitialAd.show(activity);//show
        }
    }

    /**
     * destroyInterstitial
     */
    public void destroyInterstitial() {
        // Does nothing if no interstitial was created; the field keeps its reference after
        // destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();//destroy
        }
    }

}
