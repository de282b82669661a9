/*
 * Wraps the com.qq.e ad SDK so one object can load, show, destroy and report bidding results for
 * eight ad formats: splash, native express, banner, reward video, interstitial, full screen,
 * self-rendered native and draw video flow. Each load method stores the request identifiers and
 * the aggregator's NewLoadItemListener in shared fields and reports the request through HttpUtils.
 * It then arms a 2000 ms timeout on the main-thread handler and starts the SDK load. The first of
 * the SDK outcome callback or the timeout sets the posId's flag in isCallBack, and every later one
 * returns early. Successful loads apply the bidding floor and the deduct to priceCpm before
 * reporting it. The show, destroy and bidding notice methods act on whatever ad object the latest
 * load stored, chosen through adType, so they must follow a load on the same instance.
 */
package cj.mobile.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ad.mobile.R;
import cj.mobile.adex.GDTDownloadListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.SPUtils;
import cj.mobile.utils.Utils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one load at a time. Each load call overwrites adType, posId, requestId,
 * listener and priceCpm, and the SDK callbacks, biddingSuccess, biddingFail and the show methods
 * read them later. A second load on the same instance therefore changes what those later calls
 * refer to. Call the fluent setters at the end before a load, because priceCpm, deduct, isBidding,
 * isVideoSound and userId are read while it runs.
 */
public class TencentSDK {

    /**
     * Platform tag passed to every HttpUtils report and listener callback and used as the prefix
     * of log lines. biddingFail compares the winning network name against the same literal.
     */
    public final String plat = "gdt";
    /**
     * Before a load, priceCpm holds the floor set by setPriceCpm; after a successful load it holds
     * the price reported to onLoad, net of the deduct. deduct is the share, in ten-thousandths,
     * taken off that price: priceCpm 1000 with deduct 500 gives (int)(1000 * 9500 / 10000.0) =
     * 950.
     */
    public int adType, priceCpm, deduct;
    /**
     * posId, cjPosId and requestId are copied from the latest load call, and the timeout handler
     * and later reports read them. userId and extend come from setInfo and are used for the reward
     * server call and the show and click reports.
     */
    public String adTypeStr, userId, extend, posId, cjPosId, requestId;
    /**
     * isVideoSound defaults to sound on. It is passed to the reward video constructor and decides
     * interstitial muting at show time. isServiceShow chooses whether the reward server call fires
     * on exposure or on reward. isError is set by a timeout, a reward error or a video flow no-ad,
     * and it switches the loss reason in biddingFail from 1 to 2.
     */
    public boolean isVideoSound = true, isServiceShow, isError;
    public Context context;
    public NativeExpressADView nativeExpressADView;
    public boolean isBidding;
    public View videoFlowView;
    public UnifiedBannerView bannerAd;
    public UnifiedInterstitialAD interstitialAD;
    public UnifiedInterstitialAD fullScoreen;
    public NativeUnifiedADData nativeUnifiedADData, drawAdData;
    public NativeUnifiedAD nativeUnifiedAD;
    public SplashAD splashAD;
    /**
     * Per-posId completion flag. A load puts false before the timeout or the SDK can answer, and
     * the first outcome puts true so every later outcome returns early. Each check unboxes the
     * stored Boolean, so the key must be present before any callback or timeout reads it.
     */
    public Map<String, Boolean> isCallBack = new HashMap<>();
    public RewardVideoAD rewardVideoAD;
    /**
     * Aggregator callback, set by every load. The timeout handler reports through this field
     * because it cannot see the load method's parameters.
     */
    public NewLoadItemListener listener;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // posId comes from the message rather than the field. A timeout armed by an earlier
            // load therefore checks the flag of its own position, even if a later load has since
            // changed this.posId.
            String posId = (String) msg.obj;
            // A load that has already finished, with either an ad or an error, leaves true here,
            // and the timeout does nothing.
            if (isCallBack.get(posId)) return;
            // Marks this load as failed, so a later biddingFail sends loss reason 2 instead of 1.
            isError = true;
            isCallBack.put(posId, true);
            LogUtils.logV(adTypeStr, plat + "-" + posId + "----timeOut");
            HttpUtils.httpTaskError("gdt", posId, requestId, "timeOut");
            // The timeout only ever produces onError. If the SDK succeeds for this posId later,
            // its own flag check ignores that success.
            if (listener != null) listener.onError(plat, posId);
        }
    };


    //销毁广告
    public void destroySplash() {
    }


    /**
     * Releases the express view stored by a successful native express render. Each destroy method
     * checks only its own field, so calling the one for a format that was never loaded does
     * nothing.
     */
    public void destroyInformation() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Destroys the banner view created by loadBanner. The field keeps its reference afterwards, so
     * showBanner and the bidding notices still see a non-null object.
     */
    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Interstitial and full screen ads share the UnifiedInterstitialAD type but live in separate
     * fields, so each has its own destroy method.
     */
    public void destroyInterstitial() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    public void destroyFullScoreen() {
        if (fullScoreen != null) {
            fullScoreen.destroy();
        }
    }

    /**
     * Destroys the self-rendered native item taken as the first list element in loadRenderNative.
     */
    public void destroyRenderNative() {
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
    }

    /**
     * Destroys the draw ad data behind the video flow. videoFlowView and its inflated layout are
     * left as they are.
     */
    public void destroyVideoFlow() {
        if (drawAdData != null) {
            drawAdData.destroy();
        }
    }

    /**
     * There is no SDK destroy call for reward video. Dropping the reference makes showReward and
     * both bidding notices skip it afterwards.
     */
    public void destroyReward() {
        if (rewardVideoAD != null) rewardVideoAD = null;
    }

    //显示广告
    public void showSplash(ViewGroup container) {
        // Shows a splash fetched earlier by loadSplash through fetchAdOnly, placing it in the
        // caller's container. Without a prior load nothing happens.
        if (splashAD != null) {
            splashAD.showAd(container);
        }
    }

    /**
     * Despite its name, this method loads a native express ad rather than showing one. It stores
     * the request fields, reports the request, arms the timeout and asks the SDK for one ad, which
     * is rendered before the result goes to loadItemListener.onLoad. The caller later takes the
     * view from getNativeExpressView. The CJNativeExpressListener parameter is captured by the
     * anonymous SDK listener and receives the show, click and close events. viewIndex is not read
     * here.
     */
    public void showInformation(Context context, String cjPosId, String requestId, int adWidth, int adHeight, int viewIndex, String posId, CJNativeExpressListener listener, NewLoadItemListener loadItemListener) {
        this.posId = posId;
        String logTag = "nativeExpress-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";

        // The request is reported before the context check, so a null context still produces a
        // request record followed by an error record.
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        // this.context was just set from the parameter, so this checks the caller's context. On
        // null, the method returns before the flag is put or a timeout is armed.
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        // The flag must be put before the timeout is armed and before the SDK load starts, because
        // both the handler and the callbacks unbox it.
        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        // After 2000 ms the handler reports a timeout for this posId, unless a callback has
        // already set its flag.
        handler.sendMessageDelayed(message, 2000);
        // Both dimensions go through Utils.px2dip. A size of exactly 0 becomes -2 instead of the
        // converted value, so adWidth 0 with any adHeight gives an ADSize width of -2 whatever the
        // screen density.
        int her = Utils.px2dip(context, adWidth);
        int weight = 0;
        if (adWidth != 0) weight = her;
        if (adWidth == 0) weight = -2;

        her = Utils.px2dip(context, adHeight);
        int height = 0;
        if (adHeight != 0) height = her;
        if (adHeight == 0) height = -2;
        // Load outcomes in this listener are guarded by the posId flag. Exposure, click and close
        // are forwarded to the CJNativeExpressListener without that guard.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(weight, height), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV("NativeExpress", plat + "-" + posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
                loadItemListener.onError(plat, posId);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (isCallBack.get(posId)) return;
                if (adList == null || adList.size() == 0) {
                    LogUtils.logV(adTypeStr, plat + "---list.size()=0");
                    loadItemListener.onError(plat, posId);
                    return;
                }
                // Only the first returned view is rendered. The load outcome is decided later, in
                // onRenderSuccess or onRenderFail, not here.
                NativeExpressADView adView = adList.get(0);
                adView.render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                // For native express, a finished render counts as success. The flag is therefore
                // set here, not in onADLoaded, and a timeout can still win while rendering is in
                // progress.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                nativeExpressADView = adView;
                if (nativeExpressADView == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                    return;
                }

                // In bidding mode priceCpm enters as the floor. An eCPM below it fails the load;
                // otherwise the ad's own eCPM replaces the floor. With a floor of 800, an eCPM of
                // 700 reports an error, while 1200 becomes the new priceCpm before the deduct.
                if (isBidding) {
                    if (nativeExpressADView.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = nativeExpressADView.getECPM();
                }
                // The view carries tag "0" when the caller receives it through
                // getNativeExpressView.
                nativeExpressADView.setTag("0");
                // Applies the deduct to the floor or the bid price. The int cast truncates, so
                // 1199 with deduct 100 gives 1187.01, which becomes 1187.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                // The server gets the price after the deduct. The same field later feeds the show
                // and click reports and the expected cost in biddingSuccess.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // A render failure counts as the load's outcome, so it sets the flag and stops a
                // later timeout from reporting again.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, "renderFail");
                LogUtils.logV("NativeExpress", plat + "-" + posId + "---renderFail");
                loadItemListener.onError(plat, posId);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                // Exposure and click reports carry the post-deduct priceCpm and the userId from
                // setInfo.
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow(adView);
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick(adView);
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                listener.onClose(adView);
                // The express view destroys itself after the caller hears onClose, so it is not
                // usable after close.
                adView.destroy();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }
        });

        // Video in the express ad starts muted. The autoplay policy value is passed to the SDK
        // unchanged.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests a single ad, which matches using only the first list element.
        nativeExpressAD.loadAD(1);
    }

    public void showBanner(ViewGroup group) {
        // Adds the loaded banner view to the caller's group. The platform throws if that view
        // already has a parent, so showBanner can succeed only once per load unless the view is
        // removed first.
        if (bannerAd != null) {
            group.addView(bannerAd);
        }
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAD != null) {
            // Muting is decided at show time from isVideoSound, so calling setIsVideoSound between
            // load and show still takes effect for interstitials.
            interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(!isVideoSound).build());
            interstitialAD.show(activity);
        }
    }

    public void showFullAd(Activity activity) {
        if (fullScoreen != null) {
            // Shows the full screen ad that loadFull fetched with loadFullScreenAD. Its video
            // option was fixed at load time.
            fullScoreen.showFullScreenAD(activity);
        }
    }

    public void showReward(Activity activity) {
        // The Activity parameter is not passed on. The reward ad shows with the context it was
        // built with in loadReward.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }


    //取得信息流view对象
    public View getNativeExpressView() {
        return nativeExpressADView;
    }

    public View getVideoFlowView() {
        // Set only after a successful video flow load, so it is null before that and stays null
        // after a failed first load.
        return videoFlowView;
    }

    public NativeUnifiedADData getRenderNativeData() {
        // Gives the caller the item to bind its own views to. Exposure and click events then reach
        // the CJRenderListener through the event listener set during the load.
        return nativeUnifiedADData;
    }

    public int getPriceCpm() {
        // Returns the post-deduct price after a successful load, or the floor from setPriceCpm
        // before one.
        return priceCpm;
    }

    /**
     * Sends a win notice to the ad stored by the latest load, chosen by adType. The expected cost
     * is the post-deduct priceCpm, and the highest loss price is the caller's secondPrice. Outside
     * bidding mode, or when the matching field is null, nothing is sent.
     */
    public void biddingSuccess(int secondPrice) {
        if (!isBidding) return;
        Map<String, Object> winMap = new HashMap<>();
        winMap.put("expectCostPrice", priceCpm);
        winMap.put("highestLossPrice", secondPrice);
        if (adType == AdType.Reward) {
            if (rewardVideoAD != null) rewardVideoAD.sendWinNotification(winMap);
        } else if (adType == AdType.Splash) {
            if (splashAD != null) splashAD.sendWinNotification(winMap);
        } else if (adType == AdType.Interstitial) {
            if (interstitialAD != null) interstitialAD.sendWinNotification(winMap);
        } else if (adType == AdType.FullScreen) {
            if (fullScoreen != null) fullScoreen.sendWinNotification(winMap);
        } else if (adType == AdType.VideoFlow) {
            if (drawAdData != null) drawAdData.sendWinNotification(winMap);
        } else if (adType == AdType.Banner) {
            if (bannerAd != null) bannerAd.sendWinNotification(winMap);
        } else if (adType == AdType.NativeExpress) {
            if (nativeExpressADView != null) nativeExpressADView.sendWinNotification(winMap);
        } else if (adType == AdType.RenderNative) {
            if (nativeUnifiedADData != null) nativeUnifiedADData.sendWinNotification(winMap);
        }
    }

    /**
     * Sends a loss notice. Its expected cost is the winner's price passed in, which shadows the
     * priceCpm field. The loss reason is 2 if this load timed out or hit one of the errors that
     * set isError, and 1 otherwise.
     */
    public void biddingFail(int priceCpm, boolean isDsp, String BidAdn) {
        if (!isBidding) return;
        Map<String, Object> lossMap = new HashMap<>();
        lossMap.put("expectCostPrice", priceCpm);
        if (isError) lossMap.put("lossReason", 2);
        else lossMap.put("lossReason", 1);
        // adnId defaults to "2". A winner named "gdt" gives "4" when isDsp is set and "1"
        // otherwise. BidAdn must not be null, because equals is called on it.
        String adnId = "2";
        if (BidAdn.equals("gdt")) adnId = isDsp ? "4" : "1";
        lossMap.put("adnId", adnId);
        // The same adType dispatch as biddingSuccess, so the loss notice goes to the ad object
        // stored by the latest load.
        if (adType == AdType.Reward) {
            if (rewardVideoAD != null) rewardVideoAD.sendLossNotification(lossMap);
        } else if (adType == AdType.Splash) {
            if (splashAD != null) splashAD.sendLossNotification(lossMap);
        } else if (adType == AdType.Interstitial) {
            if (interstitialAD != null) interstitialAD.sendLossNotification(lossMap);
        } else if (adType == AdType.FullScreen) {
            if (fullScoreen != null) fullScoreen.sendLossNotification(lossMap);
        } else if (adType == AdType.VideoFlow) {
            if (drawAdData != null) drawAdData.sendLossNotification(lossMap);
        } else if (adType == AdType.Banner) {
            if (bannerAd != null) bannerAd.sendLossNotification(lossMap);
        } else if (adType == AdType.NativeExpress) {
            if (nativeExpressADView != null) nativeExpressADView.sendLossNotification(lossMap);
        } else if (adType == AdType.RenderNative) {
            if (nativeUnifiedADData != null) nativeUnifiedADData.sendLossNotification(lossMap);
        }
    }


    //加载
    public void loadSplash(Context context, String cjPosId, String posId, String requestId, CJSplashListener listener, NewLoadItemListener loadItemListener) {
        // Splash reports the request before storing any field, so the request record goes out even
        // when context is null.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = context;
        adType = AdType.Splash;
        adTypeStr = "splash";
        String logTag = "splash-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);

        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        // The flag is put, and the timeout armed, only once the context check has passed.
        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        // The SDK receives its own 2000 value as the last constructor argument. That is separate
        // from the handler timeout armed above.
        splashAD = new SplashAD(this.context, posId, new SplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A no-ad after a success, or after a timeout, is ignored here because the flag is
                // already true.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                if (loadItemListener != null) loadItemListener.onError(plat, posId);
            }

            @Override
            public void onADPresent() {
                // For splash, onADPresent drives the show report and listener.onShow. onADExposure
                // is left empty, so each presentation is counted once.
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (listener != null) listener.onShow();
            }

            @Override
            public void onADClicked() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) listener.onClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {


            }

            @Override
            public void onADDismissed() {
                listener.onClose();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Fires after fetchAdOnly. Success here only reports the price, and the ad appears
                // on screen only after a later showSplash call.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                if (splashAD == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                    return;
                }

                if (isBidding) {
                    // Splash floor check: an eCPM below the floor is logged with its value and
                    // fails the load.
                    if (splashAD.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + splashAD.getECPM() + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = splashAD.getECPM();
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The download confirmation listener is attached only on success, after the price
                // has gone to the server.
                splashAD.setDownloadConfirmListener(GDTDownloadListener.listener);
                if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onADExposure() {

            }
        }, 2000);
        // Fetches without displaying, which is why showing is a separate step in showSplash.
        splashAD.fetchAdOnly();
    }

    /**
     * Builds and loads a banner view tied to the activity. The view is placed on screen only by
     * showBanner. The CJBannerListener is captured by the SDK listener for show, click and close.
     */
    public void loadBanner(Activity activity, String cjPosId, String requestId, String posId, CJBannerListener listener, NewLoadItemListener loadItemListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = activity;
        adType = AdType.Banner;
        adTypeStr = "banner";
        String logTag = "banner-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        // The view is stored before loadAD, so the success callback can read bannerAd for the
        // floor check and the download listener.
        bannerAd = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                if (loadItemListener != null) loadItemListener.onError(plat, posId);
            }

            @Override
            public void onADReceive() {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                // bannerAd was assigned before loading started, so this null branch is reached
                // only if the field was replaced or cleared in the meantime.
                if (bannerAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                    return;
                }

                if (isBidding) {
                    if (bannerAd.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + bannerAd.getECPM() + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = bannerAd.getECPM();
                }

                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                bannerAd.setDownloadConfirmListener(GDTDownloadListener.listener);
                if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onADExposure() {
                // Banner exposure, not receipt, triggers the show report and onShow. A banner
                // received but never added to a group is never counted as shown.
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (listener != null) listener.onShow();
            }

            @Override
            public void onADClosed() {
                if (listener != null) listener.onClose();
            }

            @Override
            public void onADClicked() {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) listener.onClick();
            }

            @Override
            public void onADLeftApplication() {

            }
        });
        bannerAd.loadAD();
        // Refresh is set to 0 after loadAD has been called. The value is passed to the SDK
        // unchanged.
        bannerAd.setRefresh(0);
    }

    /**
     * Stores and reports the request, then builds the reward ad with isVideoSound as the SDK's
     * sound flag. The timeout is armed only after the ad object is built and its download listener
     * set. The flag is still put before either step, so both checks find it.
     */
    public void loadReward(Context activity, String posId, String cjPosId, String requestId, CJRewardListener listener, NewLoadItemListener loadItemListener) {
        this.posId = posId;
        String logTag = "reward-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.Reward;
        adTypeStr = "reward";

        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        // Put before the reward object exists, so even a synchronous callback from the constructor
        // finds the key.
        isCallBack.put(posId, false);

        rewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                if (rewardVideoAD == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                    return;
                }

                if (isBidding) {
                    // Reward floor check: the loaded video's eCPM must reach priceCpm, or the load
                    // reports an error.
                    if (rewardVideoAD.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV("reward", plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = rewardVideoAD.getECPM();
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                // Exposure counts as both show and video start for the CJRewardListener. SPUtils
                // also records one more exposure for this context.
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                SPUtils.putGDTAddCount(activity);
                if (listener != null) {
                    listener.onShow();
                    listener.onVideoStart();
                }
                // With isServiceShow set and a non-empty userId, the server reward call fires on
                // exposure rather than on reward. It runs on a new thread after a one-second
                // pause, and an interruption only cuts the pause short.
                if (isServiceShow && TencentSDK.this.userId != null && !TencentSDK.this.userId.equals(""))
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The token is an MD5 of cjPosId, requestId, the time in seconds,
                            // userId and the secret, joined in that order. The same time value is
                            // passed to httpRewardService with it.
                            long time = System.currentTimeMillis()/1000;
                            String token = Utils.getMD5(cjPosId+requestId+time + TencentSDK.this.userId + Common.getSecret());
                            HttpUtils httpUtils = new HttpUtils();
                            httpUtils.httpRewardService(activity, time, cjPosId, TencentSDK.this.userId, TencentSDK.this.extend, requestId, token);
                        }
                    }).start();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Without isServiceShow, the server reward call runs here on the callback thread,
                // using the same token recipe as the exposure path. isServiceShow therefore lets
                // only one of the two paths fire for a given non-empty userId.
                if (!isServiceShow && TencentSDK.this.userId != null && !TencentSDK.this.userId.equals("")) {
                    long time = System.currentTimeMillis()/1000;
                    String token = Utils.getMD5(cjPosId+requestId+time + TencentSDK.this.userId + Common.getSecret());
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.httpRewardService(activity, time, cjPosId, TencentSDK.this.userId, extend, requestId, token);
                }
                // The caller receives an MD5 of requestId joined with the secret, whether or not a
                // server call was made.
                if (listener != null)
                    listener.onReward(Utils.getMD5(requestId + Common.getSecret()));
            }

            @Override
            public void onADClick() {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) listener.onClick();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoEnd();
            }

            @Override
            public void onADClose() {
                if (listener != null) listener.onClose();
            }

            @Override
            public void onError(AdError adError) {
                // Errors after a success or a timeout are ignored by the flag, including errors
                // during playback. A load error also sets isError for biddingFail.
                if (isCallBack.get(posId)) return;
                isError = true;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV("reward", plat + "-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                if (loadItemListener != null) loadItemListener.onError(plat, posId);
            }
        }, isVideoSound);
        rewardVideoAD.setDownloadConfirmListener(GDTDownloadListener.listener);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        rewardVideoAD.loadAD();
    }

    /**
     * Loads an interstitial, which requires an Activity. Any other non-null context reports an
     * error straight away, without putting the flag or arming a timeout.
     */
    public void loadInterstitial(Context context, String posId, String requestId, String cjPosId, CJInterstitialListener listener, NewLoadItemListener loadItemListener) {
        this.posId = posId;
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Interstitial;
        adTypeStr = "interstitial";
        String logTag = "interstitial-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);

        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The flag is put and the timeout armed only on the Activity path, so the non-Activity
            // error below cannot be followed by a timeout.
            isCallBack.put(posId, false);
            Message message = new Message();
            message.obj = posId;
            handler.sendMessageDelayed(message, 2000);
            interstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if (isCallBack.get(posId)) return;
                    isCallBack.put(posId, true);
                    if (interstitialAD == null) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    }
                    if (isBidding) {
                        // Interstitial floor check, made against the ad's own eCPM just as for the
                        // other formats.
                        if (interstitialAD.getECPM() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + interstitialAD.getECPM() + "-bidding-eCpm<后台设定");
                            loadItemListener.onError(plat, posId);
                            return;
                        } else priceCpm = interstitialAD.getECPM();
                    }
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");

                    if (null != interstitialAD)
                        interstitialAD.setDownloadConfirmListener(GDTDownloadListener.listener);
                    if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                    if (listener != null) listener.onClick();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADOpened() {
                    // For interstitials, onADOpened drives the show report. onADExposure is left
                    // empty, so each opening is counted once.
                    HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                    if (listener != null) listener.onShow();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (listener != null) listener.onClose();
                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (isCallBack.get(posId)) return;
                    isCallBack.put(posId, true);
                    HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                }
            });
            // Loading does not show the ad. showInterstitial applies the muting option and shows
            // it later.
            interstitialAD.loadAD();
        } else {
            HttpUtils.httpTaskError(plat, posId, requestId, "context不属于Activity");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context不属于Activity");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
        }
    }

    /**
     * Loads a full screen ad through UnifiedInterstitialAD into the fullScoreen field. It is kept
     * apart from interstitialAD, so loading one format does not replace the other's object.
     */
    public void loadFull(Activity activity, String requestId, String posId, String cjPosId, CJFullListener listener, NewLoadItemListener loadItemListener) {
        this.posId = posId;
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.FullScreen;
        adTypeStr = "fullScreen";
        String logTag = "fullScreen-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        fullScoreen = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The full screen outcome is guarded by the same posId flag as the other formats,
                // so a timeout that came first makes this success a no-op.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                if (fullScoreen == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) loadItemListener.onError(plat, posId);
                    return;
                }


                if (isBidding) {
                    if (fullScoreen.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + fullScoreen.getECPM() + "-bidding-eCpm<后台设定");
                        loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = fullScoreen.getECPM();
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                if (null != fullScoreen)
                    fullScoreen.setDownloadConfirmListener(GDTDownloadListener.listener);
                if (loadItemListener != null) loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) listener.onClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) listener.onClose();
            }

            @Override
            public void onADOpened() {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (listener != null) listener.onShow();

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad for full screen reports onError before logging. The log line joins the
                // platform and the error code without the posId.
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) loadItemListener.onError(plat, posId);
                LogUtils.logV(adTypeStr, plat + adError.getErrorCode() + "---" + adError.getErrorMsg());
            }
        });


        // Of the media events, only video completion is forwarded, as onVideoEnd on the captured
        // CJFullListener; the rest are dropped.
        UnifiedInterstitialMediaListener listener1 = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoEnd();
            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        };
        // The media listener and video option are set after construction but before
        // loadFullScreenAD. Full screen video always autoplays with sound, whatever isVideoSound
        // says.
        fullScoreen.setMediaListener(listener1);
        fullScoreen.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)    // 设置视频自动播放时是否静音：true 静音 , false 非静音
                .build());
        fullScoreen.loadFullScreenAD();
    }

    /**
     * Loads one self-rendered native item that the caller fetches with getRenderNativeData.
     * Exposure and click are forwarded to the CJRenderListener only through the event listener
     * attached on success. The SDK object is kept in the nativeUnifiedAD field.
     */
    public void loadRenderNative(Context context, String posId, String cjPosId, String requestId, CJRenderListener listener, NewLoadItemListener itemListener) {
        this.posId = posId;
        this.listener = itemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.RenderNative;
        adTypeStr = "renderNative";
        String logTag = "renderNative-load";
        if (isBidding) logTag += "-bidding";

        HttpUtils.httpTaskRequest(plat, posId, requestId);
        // This format reports the request before logging the load, and the log tag gains the
        // -bidding suffix in bidding mode.
        LogUtils.logV(logTag, plat + "-" + posId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (itemListener != null) itemListener.onError(plat, posId);
            return;
        }

        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);

        nativeUnifiedAD = new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                // Only the first item is used, and a null first item is reported as ad=null.
                nativeUnifiedADData = list.get(0);
                if (nativeUnifiedADData == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (itemListener != null) itemListener.onError(plat, posId);
                    return;
                }

                if (isBidding) {
                    // Render native floor check, made on the chosen item's eCPM.
                    if (nativeUnifiedADData.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (itemListener != null) itemListener.onError(plat, posId);
                        return;
                    } else priceCpm = nativeUnifiedADData.getECPM();
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");

                // The event listener is attached only after the price checks pass, so a rejected
                // item never forwards show or click.
                nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                        listener.onShow();
                    }

                    @Override
                    public void onADClicked() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        listener.onClick();
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                if (itemListener != null) itemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onNoAD(AdError adError) {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV(adTypeStr, plat + "-" + posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
                itemListener.onError(plat, posId);
            }
        });
        // A minimum video duration of 10 is passed to the SDK, and loadData(1) asks for a single
        // item.
        nativeUnifiedAD.setMinVideoDuration(10);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Loads a draw video ad and builds its view on success. It inflates ly_gdt_draw and puts a
     * NativeAdContainer holding a MediaView into rl_draw, then binds the ad and its video to them.
     * The inflated root is stored in videoFlowView for getVideoFlowView, and video and exposure
     * events reach the CJVideoFlowListener along with that root view. A local NativeUnifiedAD is
     * used, so the nativeUnifiedAD field is left untouched.
     */
    public void loadDrawInformation(Activity activity, String posId, String requestId, String cjPosId, CJVideoFlowListener listener, NewLoadItemListener loadItemListener) {
        this.posId = posId;
        String logTag = "videoFlow-load";
        if (isBidding) logTag += "-bidding";
        LogUtils.logV(logTag, plat + "-" + posId);
        this.listener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.VideoFlow;
        adTypeStr = "videoFlow";

        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) loadItemListener.onError(plat, posId);
            return;
        }

        isCallBack.put(posId, false);
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 2000);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (isCallBack.get(posId)) return;
                isCallBack.put(posId, true);
                // An empty or null list sets the flag and reports size=0, so the timeout stays
                // silent for this posId.
                if (adList == null || adList.size() == 0) {
                    LogUtils.logV("VideoFlow", plat + "---size=0");
                    HttpUtils.httpTaskError(plat, posId, requestId, "size=0");
                    loadItemListener.onError(plat, posId);
                    return;
                }
                drawAdData = adList.get(0);
                if (isBidding) {
                    // Draw video floor check on the first item's eCPM, with the same
                    // replace-or-reject rule as the other formats.
                    if (drawAdData.getECPM() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV("reward", plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) loadItemListener.onError(plat, posId);
                        return;
                    } else priceCpm = drawAdData.getECPM();
                }

                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The view tree is built only after the price has been accepted and reported to
                // the server.
                MediaView mMediaView = new MediaView(activity);
                NativeAdContainer container = new NativeAdContainer(activity);
                container.addView(mMediaView);
                // inflate view
                videoFlowView = LayoutInflater.from(activity).inflate(R.layout.ly_gdt_draw, null);
                RelativeLayout rl_draw = videoFlowView.findViewById(R.id.rl_draw);
                rl_draw.addView(container);
                // Layout params are read after addView, so the container already carries
                // RelativeLayout params from rl_draw and can be stretched to fill it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(params);

                FrameLayout.LayoutParams mMediaViewParams = (FrameLayout.LayoutParams) mMediaView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mMediaView.setLayoutParams(mMediaViewParams);

                // The video autoplays with sound, with no progress bar and no detail page. Policy
                // value 1 is passed to the SDK unchanged.
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                builder.setAutoPlayMuted(false);
                builder.setDetailPageMuted(false);

                builder.setNeedProgressBar(false);
                builder.setEnableDetailPage(false);
                VideoOption option = builder.build();

                // The ad is bound to the container before bindMediaView attaches the video to the
                // mMediaView inside it.
                drawAdData.bindAdToView(activity, container, null,
                        null, null);
                drawAdData.setDownloadConfirmListener(GDTDownloadListener.listener);
                // Only start, pause, resume and completion reach the caller, each with the
                // inflated root view. Video errors are only logged.
                NativeADMediaListener mediaListener = new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }

                    @Override
                    public void onVideoStart() {
                        listener.onVideoStart(videoFlowView);
                    }

                    @Override
                    public void onVideoPause() {
                        listener.onVideoPaused(videoFlowView);
                    }

                    @Override
                    public void onVideoResume() {
                        listener.onVideoResume(videoFlowView);
                    }

                    @Override
                    public void onVideoCompleted() {
                        listener.onVideoCompleted(videoFlowView);
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logV("VideoFlow", plat + adError.getErrorCode() + "---" + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }

                };

                drawAdData.bindMediaView(mMediaView, option, mediaListener);

                drawAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                        listener.onShow(videoFlowView);
                    }

                    @Override
                    public void onADClicked() {
                        HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        listener.onClick(videoFlowView);
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // onLoad comes last, after the view and listeners are set up, so getVideoFlowView
                // returns the finished view by the time the aggregator hears of the load.
                loadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onNoAD(AdError adError) {
                if (isCallBack.get(posId)) return;
                // A no-ad here sets isError as well, so a later biddingFail reports loss reason 2.
                isError = true;
                isCallBack.put(posId, true);
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                LogUtils.logV("VideoFlow", plat + "-" + posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
                loadItemListener.onError(plat, posId);
            }
        });
        // Video length is bounded to between 15 and 60, set as the SDK's minimum and maximum
        // duration before loadData(1) asks for one item.
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.setMinVideoDuration(15);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Starts the SDK on a new background thread, and init returns before any of that work
     * finishes. Common.isInitSuccessGDT becomes 1 when start succeeds and 2 when it fails. On
     * success, the time since the thread began is logged with the SDK version.
     */
    public void init(Context context, String appId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long timeStart = System.currentTimeMillis();
                // Privacy, app-list and personalisation settings come from Common and are applied
                // before initWithoutStart, so the SDK starts with them in place.
                privacyCompliance(Common.privacyCompliance);
                isCanUseAppList(Common.isCanUseAppList);
                offPersonal(Common.offPersonal);
                // When Common.isOpenShake is false, shaking is turned off by passing "shakable"
                // "0" as extra user data. Otherwise no extra data is set.
                if (!Common.isOpenShake) {
                    Map<String, String> localSetting = new HashMap<>();
                    localSetting.put("shakable", "0");
                    GlobalSetting.setExtraUserData(localSetting);
                }
                GDTAdSdk.initWithoutStart(context, appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        Common.isInitSuccessGDT = 1;
                        long timeEnd = System.currentTimeMillis();
                        LogUtils.logV("init-gdt", "success-version-" + SDKStatus.getIntegrationSDKVersion() + ":" + (timeEnd - timeStart));
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        Common.isInitSuccessGDT = 2;
                        LogUtils.logV("init-gdt", "error-version-" + SDKStatus.getIntegrationSDKVersion());
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * 设置隐私合规开关
     *
     * @param isSwitch 是否限制隐私信息
     */
    public void privacyCompliance(boolean isSwitch) {
        // With isSwitch true, the android_id, oaid and hieib entries become false, telling the SDK
        // it may not read them. mipaddr and wipaddr are false either way.
        Map<String, Boolean> pri = new HashMap<>();
        pri.put("android_id", !isSwitch);
        pri.put("oaid", !isSwitch);
        pri.put("mipaddr", false);
        pri.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(pri);
        Map<String, Boolean> convInfo = new HashMap<>();
        convInfo.put("hieib", !isSwitch);
        GlobalSetting.setConvOptimizeInfo(convInfo);

    }

    /**
     * 是否允许使用应用列表
     */
    public void isCanUseAppList(boolean isAllow) {
        // This only ever disables app-install collection. Passing true leaves the SDK's current
        // setting unchanged.
        if (!isAllow) GlobalSetting.setEnableCollectAppInstallStatus(false);
    }

    /**
     * 设置应用个性化开关
     */
    public void offPersonal(boolean isShow) {
        // The flag maps straight to the state value: true sets 1 and false sets 0. init passes
        // Common.offPersonal in.
        if (isShow) GlobalSetting.setPersonalizedState(1);
        else GlobalSetting.setPersonalizedState(0);
    }


    /**
     * These setters return this for chaining and only store values. Each takes effect on the next
     * load or show that reads it.
     */
    public TencentSDK setIsVideoSound(boolean isVideoSound) {
        this.isVideoSound = isVideoSound;
        return this;
    }

    public TencentSDK setInfo(String userId, String extend) {
        // A null or empty userId skips the reward server call on both the exposure and reward
        // paths, though the caller's onReward still fires.
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    public TencentSDK setPriceCpm(int priceCpm) {
        // In bidding mode, this is the floor an ad's eCPM must reach. Outside bidding mode, this
        // value itself has the deduct applied and is reported as the price. Each successful load
        // overwrites it, so set it again before reusing the instance.
        this.priceCpm = priceCpm;
        return this;
    }

    public TencentSDK setDeduct(int deduct) {
        // Deduct is in ten-thousandths: 0 keeps the price as it is and 10000 reduces it to 0.
        this.deduct = deduct;
        return this;
    }

    public TencentSDK setIsServiceShow(boolean isServiceShow) {
        // Decides whether the server reward call runs on exposure, when true, or on the reward
        // callback, when false.
        this.isServiceShow = isServiceShow;
        return this;
    }

    public TencentSDK setIsBidding(boolean bidding) {
        // Bidding mode turns on the floor check, the -bidding log suffix and the win and loss
        // notices.
        isBidding = bidding;
        return this;
    }
}
