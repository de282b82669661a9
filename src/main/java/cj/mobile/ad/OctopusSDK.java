/*
 * Adapts one ad library's splash, interstitial, rewarded video, banner and native template ads to
 * the mediation layer's listeners and to HttpUtils reporting. Each load method stores its ids and
 * the NewLoadItemListener in shared fields and reports the request. It then arms a 2000 ms
 * main-thread timeout through handler and builds the library ad object. Whichever comes first, the
 * load callback or the timeout, sets isCallBack and reports success or error, and anything that
 * arrives later is dropped. On success the price is checked against the floor when bidding, scaled
 * by deduct, and handed to onLoad; the caller then uses the show, destroy and bidding notice
 * methods, which read adType and the stored ad objects, so one instance serves one load at a time.
 */
package cj.mobile.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.mobile.ad.codeUtil.OctopusCode;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.PhoneUtils;
import cj.mobile.utils.Utils;
import cj.mobile.zy.ad.BannerAd;
import cj.mobile.zy.ad.BannerAdListener;
import cj.mobile.zy.ad.InterstitialAd;
import cj.mobile.zy.ad.InterstitialAdListener;
import cj.mobile.zy.ad.LYAd;
import cj.mobile.zy.ad.LYAdSdkController;
import cj.mobile.zy.ad.NativeAd;
import cj.mobile.zy.ad.NativeAdListener;
import cj.mobile.zy.ad.NativeAdResponse;
import cj.mobile.zy.ad.RewardItem;
import cj.mobile.zy.ad.RewardVideoAd;
import cj.mobile.zy.ad.RewardVideoAdListener;
import cj.mobile.zy.ad.SplashAd;
import cj.mobile.zy.ad.SplashAdListener;
import cj.mobile.zy.ad.internal.nativead.NativeAdEventListener;

import java.util.Map;

/**
 * Holds the state of a single load. The fluent setters at the end of the class set priceCpm,
 * deduct, isBidding, userId, extend, isServiceShow and countDownTime, and they belong before a
 * load method, because the callbacks read those fields when the ad arrives.
 */
public class OctopusSDK {

    /**
     * Last context passed to a load method; loadBanner's null check reads this field after it has
     * been set from the activity.
     */
    public Context context;
    public InterstitialAd interstitialAd;
    public RewardVideoAd rewardVideoAd;
    public SplashAd splashAd;
    public BannerAd bannerAd;
    public NativeAd nativeAd;
    public String userId;
    public String extend;
    /**
     * Before a load, the floor or base eCpm given by setPriceCpm. After a successful load it holds
     * the ad's price (when bidding) scaled by deduct, and show and click reports send that scaled
     * value.
     */
    public int priceCpm;                                                    // eCpm
    /**
     * Example: deduct 500 keeps 9500/10000 of the price, so 1000 becomes 950; the cast to int
     * truncates any fraction.
     */
    public int deduct;                                                      // 扣量系数，万分比
    public View bannerView;                                                 // 横幅View
    public View nativeExpressADView;                                        // 原生模板View

    /**
     * Zero leaves the splash countdown at the library default; showSplash passes any other value
     * to setCountDownTime.
     */
    public int countDownTime = 0;
    /**
     * Each load resets this to false after its early checks. The first of the load callback, the
     * failure callback or the timeout message sets it to true, and each of those returns at once
     * if it is already true.
     */
    public boolean isCallBack;                                              // 是否已有回调
    /**
     * Selects when the reward verification request is sent: true sends it one second after the
     * video is shown, false sends it from onRewarded.
     */
    public boolean isServiceShow;                                           // 奖励视频服务端回调
    public CJInterstitialListener interstitialListener;                     // 插屏监听
    public int adType;                                                      // 广告类别
    public String adTypeStr;                                                // 广告类别
    public String posId;                                                    // 渠道id
    public String cjPosId;
    public String requestId;
    /**
     * Receives onLoad and onError for the current load. The timeout handler reports through this
     * field. The anonymous ad callbacks use the method parameters instead, where the name listener
     * refers to the caller-facing CJ listener.
     */
    public NewLoadItemListener listener;                                    // 请求回调
    public boolean isBidding;                                               // 是否主动竞价
    /**
     * Code passed to sendLossNotice. It starts at 1002 and is set to 1001 by the null-ad and
     * below-floor paths, and in loadSplash by the early exits. No shown code sets it back, so a
     * later load on the same instance keeps 1001.
     */
    public String lossReason = "1002";                                      // 竞败原因
    /**
     * Platform tag prefixed to every log tag and sent with every HttpUtils report.
     */
    public final String plat = "zy";                                        // 平台
    /**
     * Only loadSplash fills this from the ad's media extra info. The other load paths send
     * whatever value it holds, which is the empty default on a fresh instance.
     */
    public String resId = "";                                               // 广告返回resid

    /**
     * 异步初始化SDK
     */
    public void init(final Context context, final String appId) {
        // LYAd.init runs on a new background thread, so init returns before the library is ready;
        // Common.isInitSuccessZY becomes 1 only after LYAd.init has returned on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                LYAd.setLimitPersonalAds(Common.offPersonal);
                LYAd.init(context, appId, new LYAdSdkController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone-state access is refused whenever Common.privacyCompliance is true
                        // and allowed otherwise.
                        if (Common.privacyCompliance) {//合规
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public String getOaid() {
                        // Supplies the device OAID to the library through PhoneUtils.
                        return PhoneUtils.getOaid(context);
                    }
                });
                long end = System.currentTimeMillis();
                Common.isInitSuccessZY = 1;
                // Logs the library version and the init duration in milliseconds; a start of 1000
                // and an end of 1350 logs 350.
                LogUtils.logV("init-" + plat, "version-" + (new OctopusCode()).getVersionCode() + ":" + (end - start));
            }
        }).start();
    }

    /**
     * 开屏广告
     */
    public void loadSplash(Context context, final String cjPosId, final String posId, final String requestId, final CJSplashListener listener, final NewLoadItemListener loadItemListener) {
        // Ids and the listener are kept in fields because the timeout handler and the bidding
        // notices read them later; a new load on the same instance overwrites them.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Splash;
        adTypeStr = "splash";
        LogUtils.logV(isBidding ? (adTypeStr + "-load-bidding") : (adTypeStr + "-load"), plat + "-" + posId);
        // The request is reported before any check, so each early exit below follows it with an
        // error report for the same requestId.
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        // Early exits set lossReason to 1001 and call onError before the timeout is armed, so no
        // timeout report follows them.
        if (context == null) {// context=null
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            lossReason = "1001";
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Only splash loads check Common.isOpenShake; when it is false the load is refused before
        // any ad object is made.
        if (!Common.isOpenShake) {
            HttpUtils.httpTaskError(plat, posId, requestId, "shake=false,off");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-shake=false,off");
            lossReason = "1001";
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Cleared just before the timeout is armed. If the 2000 ms message fires first, handler
        // reports timeOut, and ad callbacks that arrive afterwards return at their isCallBack
        // check.
        isCallBack = false;//是否回调
        Message message = new Message();
        message.obj = posId;
        // The message carries posId so the handler can report which placement timed out.
        handler.sendMessageDelayed(message, 2000);//处理自身方法超时

        // Everything after this point happens in the listener; onAdLoaded and onAdFailedToLoad are
        // the two results that race the timeout.
        splashAd = new SplashAd(context, posId, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // The field is assigned when the constructor returns; if it is still null here,
                // the load is reported as ad=null and fails with lossReason 1001.
                if (splashAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                // When bidding, priceCpm holds the floor. With a floor of 800, an ad price of 1200
                // is stored and the load continues. An ad price of 700 fails with lossReason 1001
                // and onLoad is never called.
                if (isBidding) {
                    int price = splashAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        lossReason = "1001";
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = price;
                }
                // Only this path reads resId from the ad's extra info; a null map or a missing key
                // leaves the previous resId in place.
                Map<String, Object> map = splashAd.getMediaExtraInfo();
                if (map != null) {
                    Object resId_ks = map.get("resId");
                    if (resId_ks != null) {
                        resId = (String) resId_ks;
                    }
                }
                // Scaling runs after the floor check, on the ad price when bidding and on the
                // configured priceCpm otherwise; 1200 with deduct 500 becomes 1140.
                priceCpm = (int) (priceCpm * ((10000.00 - deduct) / 10000.00));
                // The scaled price, not the raw one, is reported and passed to onLoad. Later show
                // and click reports carry it too.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdShown() {
                // If reading the library request id throws, the id stays unknown and the show
                // report is still sent.
                String id = "unknown";
                try {
                    id = splashAd.getRequestId();
                } catch (Exception e) {

                }
                // The show report carries the userId from setInfo and the scaled priceCpm.
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, id, "", resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                // The click is reported with the same scaled price before the caller's onClick
                // runs.
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdCacheLoaded(boolean b) {

            }
        });
    }

    /**
     * 插屏
     */
    public void loadInterstitial(Context context, final String cjPosId, final String posId, final String requestId, final CJInterstitialListener listener, final NewLoadItemListener loadItemListener) {
        // Same flow as loadSplash, but without the isOpenShake check and without setting
        // lossReason on a null context.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Interstitial;
        adTypeStr = "interstitial";
        LogUtils.logV(isBidding ? (adTypeStr + "-load-bidding") : (adTypeStr + "-load"), plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {// context=null
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Same timeout race as in loadSplash: the first of onAdLoaded, onAdFailedToLoad or the
        // 2000 ms message wins.
        isCallBack = false;//是否回调
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);//处理自身方法超时

        interstitialAd = new InterstitialAd(context, posId, new InterstitialAdListener() {

            @Override
            public void onAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (interstitialAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int price = interstitialAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        lossReason = "1001";
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = price;
                }
                // Without bidding, the configured priceCpm is scaled: 2000 with deduct 1000
                // becomes 1800.
                priceCpm = (int) (priceCpm * ((10000.00 - deduct) / 10000.00));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {

            }

            @Override
            public void onAdShown() {
                String id = "unknown";
                try {
                    // The id is read from the loader object at show time, falling back to unknown
                    // if the call throws.
                    id = interstitialAd.getRequestId();
                } catch (Exception e) {

                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, id, "", resId);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

        });

        // This flag is set on the ad object before loadAd starts the request.
        interstitialAd.openAdInNativeBrowser(true);

        // Starts the request; its outcome arrives through the listener above or through the
        // timeout, whichever comes first.
        interstitialAd.loadAd();
    }

    /**
     * 激励视频
     */
    public void loadRewardVideo(final Context context, final String cjPosId, final String posId, final String requestId, final CJRewardListener listener, final NewLoadItemListener loadItemListener) {
        // Same load flow as loadInterstitial; the reward and verification callbacks are what
        // differ.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Reward;
        adTypeStr = "rewardVideo";
        LogUtils.logV(isBidding ? (adTypeStr + "-load-bidding") : (adTypeStr + "-load"), plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {// context=null
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;//是否回调
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);//处理自身方法超时

        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (rewardVideoAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                // Floor check as in the other paths, reading the price from rewardVideoAd.
                if (isBidding) {
                    int price = rewardVideoAd.getPrice();
                    if (price < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        lossReason = "1001";
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = price;
                }
                priceCpm = (int) (priceCpm * ((10000.00 - deduct) / 10000.00));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }

            @Override
            public void onRewardVideoCached(boolean b) {

            }

            @Override
            public void onRewardVideoAdShown() {
                String id = "unknown";
                try {
                    id = rewardVideoAd.getRequestId();
                } catch (Exception e) {

                }
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, id, "", resId);
                if (listener != null) {
                    listener.onShow();
                    // onShow and onVideoStart are both sent from the shown callback.
                    listener.onVideoStart();
                }
                //服务端校验
                if (isServiceShow && userId != null && !userId.equals("")) {
                    // With server-side verification on and a non-empty userId, the verification
                    // request goes out from a new thread after a one-second sleep; an interrupted
                    // sleep still sends it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The digest is the MD5 of cjPosId, requestId, the time in whole
                            // seconds, userId and Common.getSecret(), concatenated in that order.
                            // The same time value is passed to httpRewardService with the digest.
                            long time = System.currentTimeMillis() / 1000;
                            String vString = cjPosId + requestId + time + userId + Common.getSecret();
                            String verify = Utils.getMD5(vString);
                            HttpUtils httpUtils = new HttpUtils();
                            httpUtils.httpRewardService(context, time, cjPosId, userId, extend, requestId, verify);
                        }
                    }).start();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // When server-side mode is off, the verification request is built the same way and
                // sent from within this callback. It is skipped for a null or empty userId.
                if (!isServiceShow && userId != null && !userId.equals("")) {
                    long time = System.currentTimeMillis() / 1000;
                    String vString = cjPosId + requestId + time + userId + Common.getSecret();
                    String verify = Utils.getMD5(vString);
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.httpRewardService(context, time, cjPosId, userId, extend, requestId, verify);
                }
                if (listener != null) {
                    // When a listener is set, onReward receives the MD5 of requestId followed by
                    // the secret, whether or not a verification request was sent.
                    listener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                }
            }

            @Override
            public void onRewardVideoAdComplete() {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }

            @Override
            public void onRewardVideoAdClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onRewardVideoAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        rewardVideoAd.openAdInNativeBrowser(true);

        rewardVideoAd.loadAd();
    }

    /**
     * 横幅
     */
    public void loadBanner(Activity activity, final String cjPosId, final String requestId, final String posId, final CJBannerListener listener, final NewLoadItemListener loadItemListener) {
        // The parameter order here is cjPosId, requestId, posId, which differs from the other load
        // methods.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.Banner;
        adTypeStr = "banner";
        LogUtils.logV(isBidding ? (adTypeStr + "-load-bidding") : (adTypeStr + "-load"), plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        // This check reads the context field, which was just assigned from activity.
        if (context == null) {// context=null
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;//是否回调
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);//处理自身方法超时

        bannerAd = new BannerAd(activity, posId, new BannerAdListener() {

            @Override
            public void onAdLoaded(NativeAdResponse adResponse) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // Banner results arrive as a NativeAdResponse, and the bidding price is read from
                // the response rather than from bannerAd.
                if (adResponse == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int price = adResponse.getPrice();
                    if (price < priceCpm) {
                        lossReason = "1001";
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = price;
                }
                priceCpm = (int) (priceCpm * ((10000.00 - deduct) / 10000.00));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", resId);
                // The event listener is attached before onLoad, so exposure, click and close
                // events reach the caller once the view is shown.
                adResponse.setNativeAdEventListener(new NativeAdEventListener() {
                    @Override
                    public void onADExposed() {
                        String id = "unknown";
                        try {
                            // The request id comes from bannerAd, the loader object, not from the
                            // response.
                            id = bannerAd.getRequestId();
                        } catch (Exception e) {

                        }
                        HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, id, "", resId);
                        listener.onShow();
                    }

                    @Override
                    public void onAdRenderFailed(int renderErrorCode) {
                        // A render failure reaches the caller as onClose.
                        listener.onClose();
                    }

                    @Override
                    public void onAdClick() {
                        HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        listener.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose();
                    }
                });
                // bannerView is stored before onLoad, so showBanner can add it as soon as the
                // mediation layer picks this result.
                bannerView = adResponse.getNativeView();
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }
        });

        bannerAd.loadAd();
    }

    /**
     * 原生模板广告
     */
    public void loadNativeExpress(final Context context, final String cjPosId, final String posId, final String requestId, int expectADWidth, int expectADHeight, final CJNativeExpressListener listener, final NewLoadItemListener loadItemListener) {
        // Same load flow as loadBanner, with NativeAd, and the view is kept in
        // nativeExpressADView.
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";
        LogUtils.logV(isBidding ? (adTypeStr + "-load-bidding") : (adTypeStr + "-load"), plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {// context=null
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;//是否回调
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);//处理自身方法超时

        nativeAd = new NativeAd(context, posId, new NativeAdListener() {

            @Override
            public void onAdLoaded(NativeAdResponse adResponse) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (adResponse == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    lossReason = "1001";
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int price = adResponse.getPrice();
                    if (price < priceCpm) {
                        lossReason = "1001";
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = price;
                }
                priceCpm = (int) (priceCpm * ((10000.00 - deduct) / 10000.00));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", resId);
                adResponse.setNativeAdEventListener(new NativeAdEventListener() {
                    @Override
                    public void onADExposed() {
                        String id = "unknown";
                        try {
                            id = nativeAd.getRequestId();
                        } catch (Exception e) {

                        }
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, id, "", resId);
                        // Each event passes nativeExpressADView, which is assigned right after
                        // this listener is attached and before onLoad.
                        listener.onShow(nativeExpressADView);
                    }

                    @Override
                    public void onAdRenderFailed(int renderErrorCode) {
                        listener.onClose(nativeExpressADView);
                    }

                    @Override
                    public void onAdClick() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        listener.onClick(nativeExpressADView);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose(nativeExpressADView);
                    }
                });
                // Stored before onLoad so getNativeExpressView returns it once the caller is told
                // of the load.
                nativeExpressADView = adResponse.getNativeView();
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + errorCode);
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }
        });

        // Set on the ad object before loadAd, as in the interstitial and reward paths.
        nativeAd.openAdInNativeBrowser(true);

        nativeAd.loadAd();
    }

    /**
     * Returns null until a native template load has succeeded on this instance.
     */
    public View getNativeExpressView() {
        return nativeExpressADView;
    }

    /**
     * Does nothing if no splash ad object exists; a zero countDownTime leaves the library's own
     * countdown.
     */
    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            if (countDownTime != 0) {
                splashAd.setCountDownTime(countDownTime);
            }
            splashAd.showAd(container);
        }
    }

    /**
     * Does nothing until loadRewardVideo has created the ad object.
     */
    public void showReward(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Adds the stored banner view to the container; nothing happens before a successful banner
     * load.
     */
    public void showBanner(ViewGroup container) {
        if (bannerView != null) {
            container.addView(bannerView);
        }
    }

    /**
     * Each destroy method acts only on its own ad object and leaves the field set.
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public void destroyReward() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public void destroyNativeExpress() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Only the object matching the last load's adType receives the win notice with the caller's
     * cpm; after loadRewardVideo, adType is Reward and only rewardVideoAd is notified.
     */
    public void biddingSuccess(int cpm) {
        if (adType == AdType.Splash && splashAd != null) {
            splashAd.sendWinNotice(cpm);
        }
        if (adType == AdType.Interstitial && interstitialAd != null) {
            interstitialAd.sendWinNotice(cpm);
        }
        if (adType == AdType.Reward && rewardVideoAd != null) {
            rewardVideoAd.sendWinNotice(cpm);
        }
        if (adType == AdType.NativeExpress && nativeAd != null) {
            nativeAd.sendWinNotice(cpm);
        }
        if (adType == AdType.Banner && bannerAd != null) {
            bannerAd.sendWinNotice(cpm);
        }
    }

    public void biddingFail(int cpm, String adn) {
        // Maps the caller's network code to the label that sendLossNotice takes, with OTHER for
        // any code not listed.
        String adn1 = "OTHER";
        if (adn == "csj") {
            adn1 = "CSJ";
        } else if (adn == "gdt") {
            adn1 = "GDT";
        } else if (adn == "ks") {
            adn1 = "KUAISHOU";
        } else if (adn == "sig") {
            adn1 = "SIGMOB";
        } else if (adn == "bd") {
            adn1 = "BAIDU";
        } else if (adn == "qm") {
            adn1 = "QM";
        }
        // Each loss notice carries lossReason, which is 1001 after a failure path on this instance
        // and the 1002 default otherwise.
        if (adType == AdType.Splash && splashAd != null) {
            splashAd.sendLossNotice(cpm, lossReason, adn1);
        }
        if (adType == AdType.Interstitial && interstitialAd != null) {
            interstitialAd.sendLossNotice(cpm, lossReason, adn1);
        }
        if (adType == AdType.Reward && rewardVideoAd != null) {
            rewardVideoAd.sendLossNotice(cpm, lossReason, adn1);
        }
        if (adType == AdType.NativeExpress && nativeAd != null) {
            nativeAd.sendLossNotice(cpm, lossReason, adn1);
        }
        if (adType == AdType.Banner && bannerAd != null) {
            bannerAd.sendLossNotice(cpm, lossReason, adn1);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String pi = (String) msg.obj;
            // If a result has already been delivered, the timeout does nothing. The callbacks
            // never remove the message, so this check is what prevents a second report.
            if (isCallBack) return;
            isCallBack = true;
            LogUtils.logV(adTypeStr, plat + "-" + pi + "----timeOut");
            HttpUtils.httpTaskError(plat, pi, requestId, "timeOut");
            if (listener != null) {
                // The timeout reports through the stored listener field, using the posId carried
                // in the message, and leaves lossReason as it was.
                listener.onError(plat, pi);
            }
        }
    };

    /**
     * Sets the floor when bidding and the base price otherwise. A successful load overwrites it
     * with the scaled price, so it has to be set again before the instance is reused.
     */
    public OctopusSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    /**
     * After a successful load this returns the scaled price, for example 950 for 1000 with deduct
     * 500.
     */
    public int getPriceCpm() {
        return priceCpm;
    }

    public OctopusSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * Reward verification requests are sent only for a non-empty userId; extend is sent along with
     * them.
     */
    public OctopusSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    public OctopusSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    public OctopusSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * Read by showSplash; zero keeps the library's countdown.
     */
    public OctopusSDK setCountDownTime(int time) {
        this.countDownTime = time;
        return this;
    }

    /**
     * Empty unless a splash load found a resId in the ad's extra info.
     */
    public String getResId() {
        return resId;
    }
}
