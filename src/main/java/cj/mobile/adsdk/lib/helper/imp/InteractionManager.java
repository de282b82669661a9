/*
 * Shows an interaction ad inside a host activity. it() looks up the ad data, slot and optional
 * config stored under a hash key in AdCacheManager, builds an InteractionLayout and places it in
 * the container that the callback supplies. Render, close, error and click events reach this class
 * through an AdvertActionCallback and the InteractionController's ClickListener, and both paths
 * end in the onAdClicked overloads. Those overloads record the click, report it and hand it to
 * AdClickBinder. it() must run first: oR, oP and oDy act only on the controller and layout that it
 * creates, and oDy releases them.
 */
package cj.mobile.adsdk.lib.helper.imp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ad.mobile.AdCacheManager;
import ad.mobile.AdClickBinder;
import ad.mobile.AdClickTracker;
import ad.mobile.AdConfig;
import ad.mobile.AdData;
import ad.mobile.AdLogoHelper;
import ad.mobile.AdvertActionCallback;
import ad.mobile.ClickInfo;
import ad.mobile.InteractionController;
import ad.mobile.RpDelegate;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionCallback;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionInterface;
import cj.mobile.adsdk.lib.interf.PtgInteractionAd;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.component.interaction.InteractionLayout;

public class InteractionManager implements InteractionInterface {
    public static String ADVERT_HASH_CODE_KEY = "advert_hash_code_key";

    //数据
    public AdData advertInfo;
    public AdSlot adSlot;
    public String advertHashCode;

    //视图
    public View layoutView;
    public FrameLayout container;
    public InteractionLayout interactionLayout;

    public InteractionController interactionController;

    //数据
    public int screenType = 0;
    public int screenMode = 0;

    /**
     * Set to true on close or on error and read by cBp; nothing in this class resets it to false.
     */
    public boolean closed;

    public InteractionManager() {
    }


    @Override
    public boolean cBp() {
        return closed;
    }

    @Override
    public void it(final Activity activity, String advertHashCode, final InteractionCallback callback) {
        this.advertHashCode = advertHashCode;
        // Without an activity or a callback there is nowhere to show the ad, so the error is
        // reported and the cached entry is cleared before returning.
        if (activity == null || callback == null) {
            AdCacheManager.getInstance().notifyError(advertHashCode, "资源异常");
            AdCacheManager.getInstance().clearAdvert(advertHashCode);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            return;
        }

        //获取数据资源
        AdCacheManager infoCache = AdCacheManager.getInstance();
        // An empty key gives null without a map lookup, and both the data and the slot must be
        // found for the screen to be built.
        advertInfo = TextUtils.isEmpty(advertHashCode) ? null : infoCache.advertInfoMap.get(advertHashCode);
        AdCacheManager slotCache = AdCacheManager.getInstance();
        adSlot = TextUtils.isEmpty(advertHashCode) ? null : slotCache.adSlotMap.get(advertHashCode);

        if (advertInfo != null && adSlot != null) {

            AdCacheManager configCache = AdCacheManager.getInstance();
            AdConfig adConfig = TextUtils.isEmpty(advertHashCode) ? null : configCache.adConfigMap.get(advertHashCode);
            if (adConfig != null) {
                screenType = adConfig.screenType;
                screenMode = adConfig.screenMode;
            }
            //回调屏幕类型
            callback.sCv(screenType);

            //布局移除原有的视图
            try {
                interactionLayout = new InteractionLayout(activity);
                showLayout(activity, callback);
            } catch (Exception e) {

                // Any exception here ends in an error close; for example, a null container from
                // gRal throws at removeAllViews and lands here.
                closeWithError("页面加载异常：" + e.getMessage(), callback);
            }

        } else {
            // Unlike the branch for null arguments, this path leaves the cached entry in place.
            AdCacheManager.getInstance().notifyError(advertHashCode, "数据加载异常");
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    private void showLayout(final Activity activity, final InteractionCallback callback) {
        // The layout is fully configured before getContentView is read and the controller is bound
        // to it.
        interactionLayout.setScreenType(screenType);
        interactionLayout.setScreenMode(screenMode);
        interactionLayout.setAdvertInfo(advertInfo);
        interactionLayout.setAdvertHashCode(advertHashCode);
        interactionLayout.setInteractionCallback(callback);
        interactionLayout.setAdvertActionCallback(new AdvertActionCallback() {
            @Override
            public void onError(String msg) {
                closeWithError(msg, callback);
            }

            @Override
            public void onClose() {
                closed = true;
                if (callback != null) {
                    callback.bpd();
                }
            }


            @Override
            public void onClick(View view) {
                // Clicks are ignored when there is no ad data or when clicking is disabled for the
                // ad.
                if (advertInfo == null) return;
                if (!advertInfo.clickEnabled) return;
                // A view that carries a click type uses the reporting overload; any other view
                // reports type 0 with trackCallBack false.
                if (AdLogoHelper.hasClickType(view)) {
                    int action = AdLogoHelper.getClickType(view);
                    InteractionManager.this.onAdClicked(view, action, null);
                } else {
                    InteractionManager.this.onAdClicked(view, 0, null, false);
                }
            }

            @Override
            public void onRenderSuccess(final View view) {

                if (advertInfo != null) {
                    // The render time is stamped at once, while the show report and onAdShow are
                    // posted to run later on the view's thread.
                    advertInfo.renderTime = System.currentTimeMillis();
                }

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        RpDelegate.buildIDt(view, advertInfo);

                        AdCacheManager cacheManager = AdCacheManager.getInstance();
                        String hashCode = advertHashCode;
                        if (!TextUtils.isEmpty(hashCode)) {
                            PtgInteractionAd.AdInteractionListener listener = cacheManager.interactionListenerMap.get(hashCode);
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }
                    }
                });

                //初始化
                if (interactionController != null) {
                    interactionController.init(activity);
                }


            }
        });
        layoutView = interactionLayout.getContentView();


        interactionController = new InteractionController(advertInfo, interactionListener);
        interactionController.bind(layoutView, layoutView);


        RpDelegate.setTLi(layoutView, layoutView, null);

        // Old children are removed, so the container holds only this layout.
        container = callback.gRal();
        container.removeAllViews();
        container.addView(interactionLayout);
    }


    /**
     * Primary clicks pass trackCallBack true and also re-run setTLi; secondary clicks pass false.
     */
    public final InteractionController.ClickListener interactionListener = new InteractionController.ClickListener() {

        @Override
        public void onPrimaryClick(View view, int type, ClickInfo winfo) {
            onAdClicked(view, type, winfo);
        }

        @Override
        public void onSecondaryClick(View view, int type, ClickInfo winfo) {
            onAdClicked(view, type, winfo, false);
        }

        @Override
        public void onTimeOver(boolean isTimeOver) {
            //均不处理,靠手动关闭
        }
    };

    /**
     * setTLi runs after the click has been handled, this time with the clicked view instead of the
     * layout view.
     */
    private void onAdClicked(final View view, final int type, final ClickInfo winfo) {
        onAdClicked(view, type, winfo, true);
        RpDelegate.setTLi(layoutView, view, null);
    }


    /**
     * The click type goes into the slot and winfo replaces the ad's clickInfo, even when winfo is
     * null as it is on the layout click path.
     */
    private void onAdClicked(final View view, final int type, final ClickInfo winfo, boolean trackCallBack) {
        if (adSlot != null) {
            adSlot.setCt(type);
        }
        if (advertInfo != null) {
            advertInfo.clickInfo = winfo;
        }


        AdClickTracker.track(advertInfo);

        //埋点
        boolean isPQM = trackCallBack && advertInfo != null && advertInfo.isPQM();
        // When isPQM applies on a tracked click, the reported type becomes 0; for example, type 3
        // is reported as 0, while the same click with trackCallBack false reports 3.
        RpDelegate.buildCDt(view, advertInfo, isPQM ? 0 : type);

        //回调
        AdCacheManager.getInstance().notifyClick(advertHashCode);

        // The view must be non-null here because its context is read.
        AdClickBinder.handleClick(view.getContext(), advertInfo, adSlot);
        //关闭
        if (interactionController != null) {
            // The timer stops and the controller is marked as clicked after every handled click.
            interactionController.stopTimer();
            interactionController.setClicked(true);
        }
    }

    private void closeWithError(String msg, InteractionCallback callback) {
        // The whole error path is wrapped, so a failure while closing never throws back into
        // layout callbacks or it().
        try {
            AdCacheManager.getInstance().notifyError(advertHashCode, msg);
            closed = true;
            if (callback != null) {
                callback.bpd();
            }

            if (interactionController != null) {
                interactionController.destroy();
                // Nulling the field makes later oR, oP and oDy calls skip the destroyed
                // controller.
                interactionController = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void oR() {
        if (interactionController != null) {
            interactionController.onResume();
        }
    }

    @Override
    public void oP() {
        if (interactionController != null) {
            interactionController.onPause();
        }
    }

    @Override
    public void oDy() {
        // Each reference is nulled after release, so calling oDy again does nothing to the
        // released objects.
        if (interactionController != null) {
            interactionController.destroy();
            interactionController = null;
        }
        if (interactionLayout != null) {
            interactionLayout.destroy();
            interactionLayout = null;
        }
        container = null;
    }
}
