/*
 * Binds a self-rendered ad's container and click views to an AdViewTracker and, for video ads, to
 * a PtgVideoView, then reports render, show, click and video events to the caller's listeners. The
 * constructor builds the tracker and the video view. registerAdvertViews stores the views, wires
 * touch and click handling and loads the video cover. It then reports the show as soon as the
 * container is visible, or later from attach, layout, scroll or focus listeners. The flags
 * renderReported and showReported gate those paths, and release undoes the wiring and drops the
 * references.
 */
package cj.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cj.mobile.adsdk.lib.core.model.AdErrorImpl;
import cj.mobile.adsdk.lib.interf.PtgNativeExpressAd;
import cj.mobile.adsdk.lib.interf.PtgVideoAdListener;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.video.PtgVideoBase;
import cj.mobile.fw.component.video.PtgVideoView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.component.videoplayer.PtgVideoPlayerController;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExpressAdRenderer {
    public ViewGroup container;
    public View clickView;
    public List<View> clickViews;
    public List<View> otherViews;
    public AdSlot advertSlot;
    public PtgVideoAdListener videoAdListener;
    public PtgNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Set to true before the first render-success attempt, so a second call skips the cover load
     * or callback; the window-focus listener also ignores focus changes until this is true.
     */
    public final AtomicBoolean renderReported = new AtomicBoolean(false);
    /**
     * Set to true just before postShowReport is queued through the guarded paths, so later
     * visibility events stop reporting; triggerShowReport bypasses this flag.
     */
    public final AtomicBoolean showReported = new AtomicBoolean(false);
    public VideoReporter videoReporter;
    /**
     * Last visibility the scroll and focus listeners passed to the tracker; the scroll listener
     * compares against it so the tracker is told only on a change.
     */
    public boolean visible;
    /**
     * Null until the global layout listener records WindowUtils.isGlobalVisible; while null the
     * scroll listener skips visibility tracking, and its value picks between getGlobalVisibleRect
     * and window focus.
     */
    public Boolean globalVisible;
    public AdViewTracker tracker;
    public PtgVideoBase videoView;
    public AdData advertInfo;

    /**
     * The four listener fields are kept so registration can remove an earlier instance before
     * adding it again, and so release can unregister them from the container.
     */
    public android.view.ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public android.view.ViewTreeObserver.OnScrollChangedListener scrollListener;

    public android.view.ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    public android.view.View.OnAttachStateChangeListener attachListener;

    /**
     * The tracker is always created; the video view is created only for a video ad, and
     * createVideoView returns null when the context is null.
     */
    public ExpressAdRenderer(Context content, AdSlot advertSlot, AdData advertInfo) {
        this.advertSlot = advertSlot;
        this.advertInfo = advertInfo;
        tracker = new AdViewTracker(content, advertSlot, advertInfo);
        if (this.advertInfo != null && this.advertInfo.isVideo()) {
            videoView = createVideoView(content, this.advertInfo);
        }
    }

    private View getContainerView() {
        return container;
    }

    private View getVideoView() {
        return videoView;
    }

    private boolean isVideoAd() {
        return advertInfo != null && advertInfo.isVideo();
    }

    /**
     * Returns null for a missing or non-video ad; otherwise it creates the VideoReporter lazily
     * and returns a callback object whose start, pause, resume and error reports do nothing.
     */
    private PtgNativeExpressAd.CustomizeVideo getCustomizeVideo() {
        if (advertInfo != null && advertInfo.isVideo()
        ) {
            if (videoReporter == null)
                videoReporter = new VideoReporter();
            return new PtgNativeExpressAd.CustomizeVideo() {
                public void reportVideoStart() {
                }

                public void reportVideoPause() {
                }

                public void reportVideoResume() {
                }

                public void reportVideoError() {
                }

                // Completion passes -1L as the duration, unlike progress reports, which pass the
                // real duration.
                public void reportVideoComplete() {
                    if (videoReporter != null)
                        videoReporter.report(advertInfo, -1L);
                }

                public String getVideoUrl() {
                    return (advertInfo != null) ? advertInfo.getVideoUrl() : "";
                }

                public String getCoverUrl() {
                    return (advertInfo != null) ? advertInfo.getCoverUrl() : "";
                }

                @Override
                public void reportVideoProgress(long currentPosition, long duration) {
                    new StringBuilder("customizeVideo - reportVideoProgress: ").append(currentPosition).append(" / ").append(duration);
                    if (videoReporter != null)
                        videoReporter.report(advertInfo, duration);
                }
            };
        }
        return null;
    }

    private void pauseVideo() {
        if (videoView != null)
            videoView.pauseVideo();
    }

    private void startVideo() {
        if (videoView != null)
            videoView.startVideo();
    }

    /**
     * Copies the listener into the tracker as well, so both report to the same object; after
     * release the tracker is null and only the field is set.
     */
    public final void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener listener) {
        this.interactionListener = listener;
        if (tracker != null)
            tracker.interactionListener = listener;
    }

    private void setAdvertInfo(AdData data) {
        advertInfo = data;
    }

    private void setAdvertSlot(AdSlot slot) {
        advertSlot = slot;
    }

    private void setVideoAdListener(PtgVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /**
     * Loads the video cover once; a successful load reports render success and then the show if
     * the container is visible, while a failed load reports a render failure with the exception
     * message.
     */
    private void prepareVideo() {
        if (!renderReported.get()) {
            renderReported.set(true);
            if (videoView != null) {
                videoView.loadCover(new DownloadImageTask.Callback() {
                    public void onError(Exception e) {
                        String msg = e.getMessage();
                        reportRenderError(msg);
                    }

                    public void onLoad(Bitmap bitmap) {
                        if (interactionListener != null)
                            interactionListener.onRenderSuccess(container);
                        if (!showReported.get() && ViewUtils.isVisible(container)) {
                            showReported.set(true);
                            postShowReport();
                        }
                    }
                });
            }
        }
    }

    private void initVideoView(Context context) {
        if (advertInfo == null)
            return;
        if (advertInfo.isVideo()) {
            videoView = createVideoView(context, advertInfo);
        }
    }

    /**
     * Returns null unless both arguments are present and the ad is a video. Each callback reads
     * videoAdListener when it fires, so the listener may be set after the view is built.
     */
    private PtgVideoBase createVideoView(Context context, AdData data) {
        if (context == null || data == null)
            return null;
        if (!data.isVideo())
            return null;

        PtgVideoView mVideoViewInner = new PtgVideoView(context);
        mVideoViewInner.setUp(data, 0.0f, new PtgVideoPlayerController.ProgressListener() {
            public void onProgressUpdate(long currentPosition, long duration) {
                if (videoAdListener != null)
                    videoAdListener.onVideoProgressUpdate(currentPosition, duration);
            }
        });
        mVideoViewInner.setShowPlayButton(true);
        mVideoViewInner.setVideoStateListener(new VideoStateListener() {
            public void onVideoStart() {
                if (videoAdListener != null)
                    videoAdListener.onVideoStart();
            }

            public void onVideoResume() {
                if (videoAdListener != null)
                    videoAdListener.onVideoResume();
            }

            public void onVideoPause() {
                if (videoAdListener != null)
                    videoAdListener.onVideoPause();
            }
        });
        mVideoViewInner.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (videoAdListener != null)
                    videoAdListener.onVideoComplete();
            }
        });
        mVideoViewInner.setOnErrorListener(new NiceVideoPlayer.lloOoLiL1() {
            // A playback timeout is reported with the fixed code 50025 and a fixed message.
            public void onTimeout() {
                if (videoAdListener != null)
                    videoAdListener.onVideoError(50025, "Video Play Timeout!");
            }

            // Player errors forward the MediaPlayer code unchanged and the extra value as text.
            public boolean onError(MediaPlayer player, int code, int extra) {
                if (videoAdListener != null)
                    videoAdListener.onVideoError(code, String.valueOf(extra));
                return false;
            }
        });
        return mVideoViewInner;
    }

    public static boolean isContainerVisible(ViewGroup container) {
        return isViewVisible(container);
    }

    public static boolean isViewVisible(ViewGroup container) {
        // Requires a non-null container whose window visibility is VISIBLE and which
        // ViewUtils.isVisible accepts; tryShowReport and onRenderReady apply only the ViewUtils
        // check.
        return container != null && container.getWindowVisibility() == View.VISIBLE && ViewUtils.isVisible(container);
    }

    /**
     * The static accessors give outside code read and write access to the renderer's fields; the
     * setters return the value they stored.
     */
    public static ViewGroup getContainer(ExpressAdRenderer host) {
        return host.container;
    }

    public static boolean getVisible(ExpressAdRenderer host) {
        return host.visible;
    }

    public static AdViewTracker getTracker(ExpressAdRenderer host) {
        return host.tracker;
    }

    public static Boolean getGlobalVisible(ExpressAdRenderer host) {
        return host.globalVisible;
    }

    public static Boolean setGlobalVisible(ExpressAdRenderer host, Boolean value) {
        host.globalVisible = value;
        return value;
    }

    public static AtomicBoolean getRenderReported(ExpressAdRenderer host) {
        return host.renderReported;
    }

    public static AtomicBoolean getShowReported(ExpressAdRenderer host) {
        return host.showReported;
    }

    public static VideoReporter getVideoReporter(ExpressAdRenderer host) {
        return host.videoReporter;
    }

    public static AdData getAdvertInfo(ExpressAdRenderer host) {
        return host.advertInfo;
    }

    public static PtgVideoAdListener getVideoListener(ExpressAdRenderer host) {
        return host.videoAdListener;
    }

    public static PtgNativeExpressAd.AdInteractionListener getInteractionListener(ExpressAdRenderer host) {
        return host.interactionListener;
    }

    public static boolean setVisible(ExpressAdRenderer host, boolean value) {
        host.visible = value;
        return value;
    }

    /**
     * Goes through the showReported gate, unlike triggerShowReport, which posts the show report
     * directly.
     */
    public static void triggerShowCheck(ExpressAdRenderer host) {
        host.tryShowReport();
    }

    public static void triggerRenderReady(ExpressAdRenderer host) {
        host.onRenderReady();
    }

    /**
     * The flag is set before the report is posted, so visibility events that arrive before the
     * runnable runs do not queue a second report.
     */
    public final void tryShowReport() {
        if (!showReported.get() && ViewUtils.isVisible(container)) {
            showReported.set(true);
            postShowReport();
        }
    }

    public static void triggerShowReport(ExpressAdRenderer host) {
        host.postShowReport();
    }

    /**
     * The work runs later on the handler from MainThread2.getHandler(), so it reads container,
     * advertInfo and the listeners as they are at that point, not when it was posted.
     */
    public final void postShowReport() {
        MainThread2.getHandler().post(new Runnable() {
            public void run() {
                RpDelegate.buildIDt(container, advertInfo);
                // onAdShow and the recorded showTime happen before any config check, so they occur
                // even when checks are switched off or no check config exists.
                if (interactionListener != null)
                    interactionListener.onAdShow();
                if (tracker != null) {
                    tracker.showTime = System.currentTimeMillis();

                    if (AdSwitches.isDisabled())
                        return;
                    if (tracker.advertInfo == null)
                        return;

                    tracker.checkConfig = tracker.advertInfo.checkConfig;
                    if (tracker.checkConfig == null)
                        return;
                    if (!tracker.checkConfig.isEnabled())
                        return;

                    // Per-slot parameters are copied into the tracker, keyed by tracker.slotKey,
                    // before shouldCheckNow and canCheck read them.
                    AdSwitches.apply(tracker.switchConfig);
                    tracker.checkThreshold = tracker.checkConfig.getThreshold(tracker.slotKey);
                    tracker.checkDuration = tracker.checkConfig.getDuration(tracker.slotKey);
                    tracker.checkCount = tracker.checkConfig.getCount(tracker.slotKey);
                    int checkIntervalMode = tracker.checkConfig.checkMode;
                    tracker.checkMode = checkIntervalMode;
                    tracker.checkDelay = tracker.checkConfig.getDelay(tracker.slotKey);

                    // When shouldCheckNow(true) holds, mode 1 runs the check at once. Any other
                    // mode cancels a pending checkRunnable and reschedules it after
                    // getCheckInterval milliseconds, so at most one is pending. Otherwise a check
                    // runs only if canCheck(true) allows it.
                    if (tracker.shouldCheckNow(true)) {
                        if (1 == checkIntervalMode) {
                            tracker.runCheck(tracker.context, tracker.checkConfig, true);
                        } else {
                            long checkInterval = tracker.checkConfig.getCheckInterval();
                            tracker.handler.removeCallbacks(tracker.checkRunnable);
                            tracker.handler.postDelayed(tracker.checkRunnable, checkInterval);
                        }
                    } else if (tracker.canCheck(true)) {
                        tracker.runCheck(tracker.context, tracker.checkConfig, false);
                    }
                }
            }
        });
    }

    /**
     * The render success is reported once, but the show check below runs on every call, so a later
     * call can still report the show once the container becomes visible.
     */
    public final void onRenderReady() {
        if (!renderReported.get()) {
            renderReported.set(true);
            if (interactionListener != null)
                interactionListener.onRenderSuccess(container);
        }
        if (!showReported.get() && ViewUtils.isVisible(container)) {
            showReported.set(true);
            postShowReport();
        }
    }

    public static void render() {
    }

    public static void preload() {
    }

    public static void init() {
    }

    /**
     * A click on clickView reports dismissal and releases the renderer; it replaces any
     * OnClickListener already set on that view, and does nothing when clickView is null.
     */
    private void bindClickListener() {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (interactionListener != null)
                        interactionListener.onAdDismiss();
                    release();
                }
            });
        }
    }

    /**
     * Builds an AdErrorImpl with platform "ptgapi", code 50007 in both code fields and the message
     * in both message fields; nothing is sent without a listener.
     */
    private void reportRenderError(String msg) {
        if (interactionListener != null) {
            AdErrorImpl error = new AdErrorImpl();
            error.platform = "ptgapi";
            error.platformCode = 50007;
            error.platformMessage = msg;
            error.code = 50007;
            error.message = msg;
            interactionListener.onRenderFail(error);
        }
    }

    public static void reportRenderErrorFor(ExpressAdRenderer host, String msg) {
        if (host.interactionListener != null) {
            AdErrorImpl error = new AdErrorImpl();
            error.platform = "ptgapi";
            error.platformCode = 50007;
            error.platformMessage = msg;
            error.code = 50007;
            error.message = msg;
            host.interactionListener.onRenderFail(error);
        }
    }

    // 辅助: 释放所有资源
    public final void release() {

        // Any exception skips the remaining steps and is swallowed by the outer catch, so the
        // teardown order matters: tracker first, then video, then container listeners, then
        // references.
        try {
            if (tracker != null) {
                // Tracking stops and the touch listeners the tracker bound are cleared before the
                // tracker reference is dropped.
                tracker.stopTracking();
                tracker.interactionListener = null;
                if (tracker.container != null) tracker.container.setOnTouchListener(null);
                if (tracker.clickViews != null && !tracker.clickViews.isEmpty()) {
                    for (View v : tracker.clickViews) v.setOnTouchListener(null);
                }
                tracker = null;
            }
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            if (container != null) {
                if (attachListener != null) {
                    try {
                        container.removeOnAttachStateChangeListener(attachListener);
                    } catch (Exception e) {
                    }
                }
                try {
                    ViewTreeObserver vto = container.getViewTreeObserver();
                    // Removing listeners from a ViewTreeObserver that is no longer alive throws,
                    // so removal happens only while it is alive.
                    if (vto.isAlive()) {
                        if (globalLayoutListener != null) {
                            // From API 16 the removal method is removeOnGlobalLayoutListener;
                            // older levels use removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= 16)
                                vto.removeOnGlobalLayoutListener(globalLayoutListener);
                            else
                                vto.removeGlobalOnLayoutListener(globalLayoutListener);
                        }
                        if (scrollListener != null) vto.removeOnScrollChangedListener(scrollListener);
                        // Window focus listeners exist only from API 18, the same level at which
                        // registration adds one.
                        if (Build.VERSION.SDK_INT >= 18 && focusListener != null) {
                            vto.removeOnWindowFocusChangeListener(focusListener);
                        }
                    }
                } catch (Exception ignored) {
                }
                container = null;
            }
            if (interactionListener != null) interactionListener = null;
            if (videoAdListener != null) videoAdListener = null;
            if (videoReporter != null) videoReporter = null;
            // clear empties the same List objects the caller passed to registerAdvertViews,
            // because they are stored without copying.
            if (clickViews != null) clickViews.clear();
            if (otherViews != null) otherViews.clear();
        } catch (Exception ignored) {
        }
    }
    /**
     * Throws IllegalArgumentException for a null container or a null or empty clickViews list;
     * clickView may be null. A slot that is not self-render gets a render failure with code 50007
     * and nothing is stored, while a null slot passes.
     */
    private void registerAdvertViews(ViewGroup containerView, List<View> clickViews, List<View> otherViews, View clickView) {
        if (containerView == null)
            throw new IllegalArgumentException("container不能为null");
        if (clickViews == null || clickViews.isEmpty())
            throw new IllegalArgumentException("clickView不能为null");
        if (this.advertSlot != null && !this.advertSlot.isSelfRender()) {
            if (interactionListener != null) {
                AdErrorImpl error = new AdErrorImpl();
                error.platform = "ptgapi";
                error.platformCode = 50007;
                error.platformMessage = "请使用模板渲染！或配置为自渲染";
                error.code = 50007;
                error.message = error.platformMessage;
                interactionListener.onRenderFail(error);
            }
            return;
        }
        this.container = containerView;
        this.clickViews = clickViews;
        this.otherViews = otherViews;
        this.clickView = clickView;
        // The tracker receives the same container and list, so its touch listeners cover exactly
        // the registered views.
        if (tracker != null) {
            tracker.container = container;
            tracker.clickViews = clickViews;
            tracker.bindTouchListeners();
        }
        bindClickListener();

        // For a video ad, render success is reported only once the cover image loads; non-video
        // ads report render success through onRenderReady below.
        if (advertInfo != null && advertInfo.isVideo()
        ) {
            if (!renderReported.get()) {
                renderReported.set(true);
                if (videoView != null) {
                    videoView.loadCover(new DownloadImageTask.Callback() {
                        public void onError(Exception e) {
                            String msg = e.getMessage();
                            if (interactionListener != null) {
                                AdErrorImpl error = new AdErrorImpl();
                                error.platform = "ptgapi";
                                error.platformCode = 50007;
                                error.platformMessage = msg;
                                error.code = 50007;
                                error.message = msg;
                                interactionListener.onRenderFail(error);
                            }
                        }

                        public void onLoad(Bitmap bitmap) {
                            if (interactionListener != null)
                                interactionListener.onRenderSuccess(container);
                            if (!showReported.get() && ViewUtils.isVisible(container)) {
                                showReported.set(true);
                                postShowReport();
                            }
                        }
                    });
                }
            }
        }

        // Only the window visibility is checked here; tryShowReport and onRenderReady also apply
        // ViewUtils.isVisible before reporting the show.
        if (container.getWindowVisibility() == View.VISIBLE) {
            if (advertInfo != null) {
                if (advertInfo.isVideo()
                )
                    tryShowReport();
                else
                    onRenderReady();
            }
        }
        // While the show is still unreported, listeners are installed to catch the container
        // becoming visible later; remove-then-add keeps repeated registration from stacking
        // duplicates.
        if (!showReported.get()) {
            if (attachListener == null) {
                attachListener = new View.OnAttachStateChangeListener() {
                    public void onViewAttachedToWindow(View v) {
                        if (showReported.get())
                            return;
                        if (isViewVisible(container)) {
                            if (advertInfo != null) {
                                if (advertInfo.isVideo())
                                    tryShowReport();
                                else
                                    onRenderReady();
                            }
                        }
                    }

                    public void onViewDetachedFromWindow(View v) {
                    }
                };
            }
            container.removeOnAttachStateChangeListener(attachListener);
            container.addOnAttachStateChangeListener(attachListener);
            // The layout, scroll and focus listeners are added only when isViewVisible is false at
            // registration time; only the attach listener is added when the container is already
            // visible.
            if (!isViewVisible(container)) {
                ViewTreeObserver vto = container.getViewTreeObserver();
                if (vto != null && vto.isAlive()) {
                    if (globalLayoutListener == null) {
                        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            // Once the show is reported or the container becomes visible, the
                            // listener removes itself from the observer captured at registration
                            // and records globalVisible, which switches on the scroll listener's
                            // visibility tracking.
                            public void onGlobalLayout() {
                                if (showReported.get()) {
                                    if (vto != null && vto.isAlive())
                                        vto.removeOnGlobalLayoutListener(this);
                                    globalVisible = WindowUtils.isGlobalVisible(container);
                                    return;
                                }
                                if (isViewVisible(container)) {
                                    if (vto != null && vto.isAlive())
                                        vto.removeOnGlobalLayoutListener(this);
                                    globalVisible = WindowUtils.isGlobalVisible(container);
                                    if (advertInfo != null) {
                                        if (advertInfo.isVideo())
                                            tryShowReport();
                                        else
                                            onRenderReady();
                                    }
                                }
                            }
                        };
                    }
                    vto.removeOnGlobalLayoutListener(globalLayoutListener);
                    vto.addOnGlobalLayoutListener(globalLayoutListener);
                    if (scrollListener == null) {
                        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                            private long lastScrollTime = 0L;

                            public void onScrollChanged() {
                                // 滚动回调节流：200ms 内只处理一次
                                long now = System.currentTimeMillis();
                                // lastScrollTime starts at 0, so the first event always passes.
                                // Example: events at 1000, 1150 and 1250 ms run, drop, and run,
                                // since 1250 - 1000 = 250 is not below 200.
                                if (now - lastScrollTime < 200L)
                                    return;
                                lastScrollTime = now;
                                if (container != null && tracker != null) {
                                    if (globalVisible != null) {
                                        if (globalVisible) {
                                            Rect rect = new Rect();
                                            boolean isVis = container.getGlobalVisibleRect(rect);
                                            // Visible state comes from whether any part of the
                                            // container is on screen; when hidden the tracker gets
                                            // View.GONE instead of the actual window visibility.
                                            if (visible != isVis) {
                                                visible = isVis;
                                                tracker.onVisibilityChanged(visible ? container.getWindowVisibility() : View.GONE);
                                            }
                                        } else {
                                            // When globalVisible is false, window focus stands in
                                            // for on-screen visibility.
                                            boolean hasFocus = container.hasWindowFocus();
                                            if (visible != hasFocus) {
                                                visible = hasFocus;
                                                tracker.onVisibilityChanged(visible ? container.getWindowVisibility() : View.GONE);
                                            }
                                        }
                                    }
                                }
                                // This listener stays registered after the show is reported and
                                // keeps updating tracker visibility until release removes it; only
                                // the show check stops here.
                                if (showReported.get())
                                    return;
                                if (isViewVisible(container)) {
                                    if (advertInfo != null) {
                                        if (advertInfo.isVideo())
                                            tryShowReport();
                                        else
                                            onRenderReady();
                                    }
                                }
                            }
                        };
                    }
                    vto.removeOnScrollChangedListener(scrollListener);
                    vto.addOnScrollChangedListener(scrollListener);
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (focusListener == null) {
                            focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                                public void onWindowFocusChanged(boolean hasFocus) {
                                    // Focus changes are ignored until render is reported; unlike
                                    // the scroll path, the tracker is told on every focus event,
                                    // even when the value has not changed.
                                    if (!renderReported.get())
                                        return;
                                    visible = hasFocus;
                                    if (container != null && tracker != null) {
                                        int visibility = visible ? container.getWindowVisibility() : View.GONE;
                                        tracker.onVisibilityChanged(visibility);
                                    }
                                }
                            };
                        }
                        // Same remove-then-add pattern as the layout and scroll listeners, only on
                        // API 18 and above.
                        vto.removeOnWindowFocusChangeListener(focusListener);
                        vto.addOnWindowFocusChangeListener(focusListener);
                    }
                }
            }
        }
    }
}
