/*
 * Hosts one ad template view inside a container: render() reads the ad type and style from adData,
 * builds the matching native or banner view with that style's ratio, wires it to the internal
 * adListener and adds it as a child. When the data, the type or the style is unusable, render()
 * reports error 50007 through onRenderFail instead. adListener forwards render, show and dismiss
 * events to expressListener and routes clicks to handleClick, which reports each click and hands
 * it to AdClickBinder. Exposure waits until the rendered, attached and ready flags all hold and
 * the view is visible; until then, layout and scroll listeners recheck, and the exposed flag stops
 * it being posted again.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import ad.mobile.AdLogoHelper;
import ad.mobile.AdSwitches;
import ad.mobile.RpDelegate;
import ad.mobile.ViewUtils;
import ad.mobile.CacheKeys;
import ad.mobile.ViewParams;
import ad.mobile.AdData;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.core.model.AdErrorImpl;
import cj.mobile.adsdk.lib.interf.PtgNativeExpressAd;
import cj.mobile.adsdk.lib.model.AdError;
import cj.mobile.fw.component.banner.BannerViewLeftImage;
import cj.mobile.fw.component.banner.BannerViewTextFloat;
import cj.mobile.fw.component.banner.BannerViewThreeImages;
import cj.mobile.fw.component.banner.BannerViewTopImage;
import ad.mobile.AdClickBinder;
import ad.mobile.ClickExtra;
import ad.mobile.AdViewEvents;
import ad.mobile.MainThread2;

import java.util.Collections;
import java.util.List;

/**
 * 描述：标准的广告资源View<br>
 *
 * 根据广告位类型和广告样式创建原生或横幅模板View进行展示，
 * 并对广告的渲染、点击和曝光进行处理。
 */

public class FeedTemplateView extends NativeContainerView {

    /**
     * 不同的广告View样式
     */
    public BaseFeedView adView;

    /**
     * 是否已执行过render
     */
    public volatile boolean rendered;

    /**
     * 是否已被添加到window
     */
    public volatile boolean attached;

    /**
     * 是否已回调渲染成功
     */
    public volatile boolean ready;

    /**
     * 是否被曝光过，只曝光一次
     */
    public volatile boolean exposed;

    /**
     * 广告View全局布局改变监听
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 广告View的滚动监听
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public FeedTemplateView(Context context) {
        super(context);
    }

    public FeedTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the container asks for its parent's full
        // width and the height of its content; the fw_feed_view layout is then inflated into this
        // view.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        inflate(getContext(), R.layout.fw_feed_view, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment is one of the exposure conditions, so every attach re-runs the check; a view
        // that was already rendered and ready before joining the window is exposed from here.
        attached = true;
        checkExposure();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removal only happens while the observer is alive, since a dead ViewTreeObserver throws
        // on use; the fields keep their instances so a later checkExposure can reuse them.
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver.isAlive()) {
            if (globalLayoutListener != null) {
                treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
            }
            if (scrollListener != null) {
                treeObserver.removeOnScrollChangedListener(scrollListener);
            }
        }
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * 根据广告数据创建对应样式的广告View并添加到容器中，失败时回调错误信息。
     */
    public final void render() {
        AdViewEvents.Listener adListener = this.adListener;
        AdErrorImpl error;
        // Each of the three failure paths below reports code 50007 with platform "ptgapi" when
        // adListener exists, and still sets rendered to true before returning.
        if (adData == null) {
            if (adListener != null) {
                error = new AdErrorImpl(50007,
                        "广告数据为空，请联系平台处理！");
                error.platform = "ptgapi";
                error.platformCode = 50007;
                error.platformMessage = "广告数据为空，请联系平台处理！";
                adListener.onRenderFail(error);
            }
            rendered = true;
            return;
        }

        BaseFeedView temp;
        // Native slots map each style key to its own view class; for example, a style equal to
        // TOP_IMAGE's key yields NativeViewTopImage with TOP_IMAGE's ratio. An empty or unknown
        // style leaves temp null, which falls to the style error below.
        if (AdSwitches.isNative(adData.adType)) {
            String style = adData.getStyle();
            if (TextUtils.isEmpty(style)) {
                temp = null;
            } else if (AdSwitches.NativeStyle.TOP_TEXT.key.equals(style)) {
                temp = new NativeViewTopText(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.TOP_TEXT.ratio);
            } else if (AdSwitches.NativeStyle.TOP_IMAGE.key.equals(style)) {
                temp = new NativeViewTopImage(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.TOP_IMAGE.ratio);
            } else if (AdSwitches.NativeStyle.TEXT_FLOAT.key.equals(style)) {
                temp = new NativeViewTextFloat(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.TEXT_FLOAT.ratio);
            } else if (AdSwitches.NativeStyle.LEFT_IMAGE.key.equals(style)) {
                temp = new NativeViewLeftImage(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.LEFT_IMAGE.ratio);
            } else if (AdSwitches.NativeStyle.LEFT_TEXT.key.equals(style)) {
                temp = new NativeViewLeftText(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.LEFT_TEXT.ratio);
            } else if (AdSwitches.NativeStyle.THREE_IMAGES.key.equals(style)) {
                temp = new NativeViewThreeImages(getContext());
                temp.setNativeRatio(AdSwitches.NativeStyle.THREE_IMAGES.ratio);
            } else {
                temp = null;
            }
        } else if (AdSwitches.isBanner(adData.adType)) {
            String style = adData.getStyle();
            if (TextUtils.isEmpty(style)) {
                temp = null;
            } else if (AdSwitches.BannerStyle.T_300x150.key.equals(style)) {
                temp = new BannerViewTopImage(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_300x150.ratio);
            } else if (AdSwitches.BannerStyle.T_300x200.key.equals(style)) {
                temp = new BannerViewTopImage(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_300x200.ratio);
            } else if (AdSwitches.BannerStyle.T_300x250.key.equals(style)) {
                temp = new BannerViewTopImage(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_300x250.ratio);
            } else if (AdSwitches.BannerStyle.T_300x130.key.equals(style)) {
                temp = new BannerViewThreeImages(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_300x130.ratio);
            } else if (AdSwitches.BannerStyle.T_300x75.key.equals(style)) {
                temp = new BannerViewLeftImage(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_300x75.ratio);
            } else if (AdSwitches.BannerStyle.T_320x50.key.equals(style)) {
                temp = new BannerViewLeftImage(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_320x50.ratio);
            } else if (AdSwitches.BannerStyle.T_345x194.key.equals(style)) {
                temp = new BannerViewTextFloat(getContext());
                temp.setNativeRatio(AdSwitches.BannerStyle.T_345x194.ratio);
            } else {
                temp = null;
            }
        } else {
            // A slot type that is neither native nor banner is rejected before any style is read.
            if (adListener != null) {
                error = new AdErrorImpl(50007,
                        "广告位类型不合法，请联系平台处理！");
                error.platform = "ptgapi";
                error.platformCode = 50007;
                error.platformMessage = "广告位类型不合法，请联系平台处理！";
                adListener.onRenderFail(error);
            }
            rendered = true;
            return;
        }

        adView = temp;
        if (adView == null) {
            if (adListener != null) {
                error = new AdErrorImpl(50007,
                        "广告样式不合法，请联系平台处理！");
                error.platform = "ptgapi";
                error.platformCode = 50007;
                error.platformMessage = "广告样式不合法，请联系平台处理！";
                adListener.onRenderFail(error);
            }
            rendered = true;
            return;
        }

        // The media listeners and adListener are attached before setAd(adData), so any callback
        // raised while the child takes its data already reaches them.
        adView.setVideoProgressListener(videoProgressListener);
        adView.setVideoStateListener(videoStateListener);
        adView.setOnErrorListener(onErrorListener);
        adView.setOnCompletionListener(onCompletionListener);

        adView.setExpressAdInteractionListener(adListener);
        adView.setAd(adData);

        // A layout already set on the child is kept; only a child without one gets full width and
        // content height.
        ViewGroup.LayoutParams originLp = adView.getLayoutParams();
        ViewGroup.LayoutParams newLp = originLp == null ? new FrameLayout.LayoutParams(-1, -2)
                : originLp;
        adView.setLayoutParams(newLp);
        // setTLi runs on the child's root view before the child is added, and again in
        // dispatchClick after each click.
        RpDelegate.setTLi(this, adView.getAdRootView(), null);
        addView(adView);

        // rendered becomes true here, but ready waits for adListener.onRenderSuccess, so render
        // alone cannot start exposure.
        rendered = true;
    }

    @Override
    public void setAdvertInfo(AdData ad) {
        super.setAdvertInfo(ad);
    }

    @Override
    public List<View> getAdvertViews() {
        // The field is read once into a local, so the null check and the use see the same object.
        // The method returns null, not an empty list, when there is no child or the child has no
        // root view.
        BaseFeedView adView = this.adView;
        if (adView != null) {
            ViewGroup adRootView = adView.getAdRootView();
            if (adRootView != null) {
                return Collections.singletonList((View) adRootView);
            }
        }
        return null;
    }

    @Override
    public final void release() {
        // Destroys the child and drops cachedInfo, then detaches both exposure listeners.
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use
        // removeGlobalOnLayoutListener, and any exception from the observer is swallowed so
        // release still finishes.
        super.release();
        if (adView != null) {
            adView.destroy();
        }

        cachedInfo = null;
        try {
            ViewTreeObserver treeObserver = getViewTreeObserver();
            if (treeObserver.isAlive()) {
                if (globalLayoutListener != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
                    } else {
                        treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                    }
                }
                if (scrollListener != null) {
                    treeObserver.removeOnScrollChangedListener(scrollListener);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void dispatchClick(View view, int ct, ClickExtra x) {
        // The base dispatch runs first, then handleClick reports the click, and setTLi is
        // refreshed on the child's root view afterwards.
        super.dispatchClick(view, ct, x);
        handleClick(view, ct, x);
        if (adView != null) {
            RpDelegate.setTLi(this, adView.getAdRootView(), null);
        }
    }

    @Override
    public void setOnTouchAction(ViewParams touchAction) {
        super.setOnTouchAction(touchAction);
        if (touchAction != null) {
            View view = getCView();
            if (view != null) {
                // The touch action becomes the tag of getCView(), replacing any tag that view
                // already held.
                view.setTag(touchAction);
            }
        }
    }

    private void checkExposure() {
        // All four flags must line up: rendered from render(), attached from onAttachedToWindow(),
        // ready from the first onRenderSuccess(), and exposed still false. If the view is visible
        // now, exposure is posted at once; otherwise listeners retry on later layout and scroll
        // passes.
        if (rendered && attached && ready && !exposed) {
            if (isWindowVisible()) {
                postExposure();
            } else {
                ViewTreeObserver treeObserver = getViewTreeObserver();
                if (treeObserver != null && treeObserver.isAlive()) {
                    if (globalLayoutListener == null) {
                        // Each listener captures this call's observer and removes itself from it
                        // once exposure has already happened or once it posts exposure itself, so
                        // it stops firing afterwards.
                        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (exposed) {
                                    if (treeObserver.isAlive()) {
                                        treeObserver.removeOnGlobalLayoutListener(this);
                                    }
                                } else if (isWindowVisible()) {
                                    if (treeObserver.isAlive()) {
                                        treeObserver.removeOnGlobalLayoutListener(this);
                                    }
                                    postExposure();
                                }
                            }
                        };
                    }
                    // Removing before adding keeps a single registration when checkExposure runs
                    // again from the attach and render-success callbacks.
                    treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
                    treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
                    if (scrollListener == null) {
                        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (exposed) {
                                    if (treeObserver.isAlive()) {
                                        treeObserver.removeOnScrollChangedListener(this);
                                    }
                                } else if (isWindowVisible()) {
                                    if (treeObserver.isAlive()) {
                                        treeObserver.removeOnScrollChangedListener(this);
                                    }
                                    postExposure();
                                }
                            }
                        };
                    }
                    treeObserver.removeOnScrollChangedListener(scrollListener);
                    treeObserver.addOnScrollChangedListener(scrollListener);
                }
            }
        }
    }

    /**
     * 该广告View是否可见
     *
     * @return true 可见，false 不可见
     */
    private boolean isWindowVisible() {
        // The window must be VISIBLE and ViewUtils must also judge this view visible on screen; a
        // visible window alone is not enough.
        return getWindowVisibility() == View.VISIBLE && ViewUtils.isVisibleOnScreen(this);
    }

    private void postExposure() {
        // exposed is set on the calling thread before posting, so any check made before the
        // runnable runs already sees it and posts nothing more.
        exposed = true;
        //在主线程执行曝光操作
        MainThread2.getHandler().post(new Runnable() {

            @Override
            public void run() {
                //设置曝光时间
                showTime = System.currentTimeMillis();
                // After the exposure time is stamped, onExposed() runs, then buildIDt with adData,
                // and expressListener hears onAdShow last, all on the main thread's handler.
                onExposed();
                RpDelegate.buildIDt(FeedTemplateView.this, adData);

                PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressListener;
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
            }
        });
    }

    private void handleClick(View view, int ct, ClickExtra x) {
        // When shouldBlockClick() is true the whole click is dropped: no info update, no report,
        // no AdClickBinder call and no onAdClicked.
        if (CacheKeys.shouldBlockClick()) {
            return;
        }

        // Both clickInfo and adData are needed; without either, the click is ignored silently.
        if (clickInfo != null && adData != null) {
            updateClickInfo();
            clickInfo.setCt(ct);
            AdData ad = adData;
            // x overwrites adData.clickExtra on every click, including with null from onAdClick's
            // plain path.
            ad.clickExtra = x;
            // clickInfo always receives ct, but the reported value is 0 when isClickTypeHidden()
            // is true; for example, ct 3 on such an ad reports 0 while clickInfo keeps 3.
            int reportedCt = 0;
            if (ad != null) {
                if (!ad.isClickTypeHidden()) {
                    reportedCt = ct;
                }
            }
            RpDelegate.buildCDt(view, adData, reportedCt);
            // AdClickBinder processes the click with the updated clickInfo before expressListener
            // hears onAdClicked.
            AdClickBinder.processClick(view.getContext(), adData, clickInfo);
            PtgNativeExpressAd.ExpressAdInteractionListener listener = expressListener;
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Receives events from the child view and forwards them to expressListener, which may be null,
     * so each forward reads it once into a local and checks it.
     */
    public final AdViewEvents.Listener adListener = new AdViewEvents.Listener() {

        @Override
        public void onAdClick(View view) {
            // Clicks are ignored when there is no ad data or the ad is marked not clickable.
            if (adData == null) {
                return;
            }
            if (!adData.clickable) {
                return;
            }
            // A view that AdLogoHelper recognizes goes through dispatchClick with its own click
            // type, which adds the base dispatch and setTLi. Any other view goes straight to
            // handleClick with type 0.
            if (AdLogoHelper.isClickTarget(view)) {
                FeedTemplateView.this.dispatchClick(view, AdLogoHelper.getClickType(view), null);
            } else {
                handleClick(view, 0, null);
            }
        }

        @Override
        public void onRenderSuccess() {
            if (expressListener != null) {
                // ready guards the forward, so expressListener.onRenderSuccess fires only once per
                // view while exposure is rechecked on every call. Without an expressListener,
                // ready stays false and exposure never starts.
                if (!ready) {
                    ready = true;
                    // 广告渲染成功
                    expressListener.onRenderSuccess(FeedTemplateView.this);
                }
                checkExposure();
            }
        }

        @Override
        public void onRenderFail(AdError error) {
            PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressListener;
            if (adInteractionListener != null) {
                adInteractionListener.onRenderFail(error);
            }
        }

        @Override
        public void onAdDismiss() {
            PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressListener;
            if (adInteractionListener != null) {
                adInteractionListener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            PtgNativeExpressAd.ExpressAdInteractionListener adInteractionListener = expressListener;
            if (adInteractionListener != null) {
                adInteractionListener.onAdShow();
            }
        }
    };
}
