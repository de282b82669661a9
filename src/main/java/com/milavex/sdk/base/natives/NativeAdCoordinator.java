/*
 * Runs one native ad load that races the MilaVex source against an optional third-party source and
 * delivers at most one outcome to the caller's listener. loadAd resets per-load state, schedules a
 * total deadline and a 70% deadline, and starts the sources. Each source reports through
 * onLoadSuccess or onLoadFail, which mark that side done and call checkLoadComplete. A winner is
 * picked locally by rate price (selectLocalSource), by the bid server (requestBid and
 * selectBidSource), or by the deadline handlers. The finished flag makes fireLoadSuccess and
 * fireLoadFail act only once; afterwards, isReady, getBidPrice and the notification methods work
 * on selectedSource.
 */
package com.milavex.sdk.base.natives;

import android.app.Activity;
import android.text.TextUtils;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.internal.AdBidInfo;
import com.milavex.sdk.internal.MilaVexLogger;
import com.milavex.sdk.internal.AdReporter;
import com.milavex.sdk.internal.AdRequestWrapper;
import com.milavex.sdk.internal.AdStatus;
import com.milavex.sdk.internal.BidItem;
import com.milavex.sdk.internal.BidManager;
import com.milavex.sdk.internal.BidResponse;
import com.milavex.sdk.internal.NativeAdLoader;
import com.milavex.sdk.internal.PriceUtil;
import com.milavex.sdk.internal.ResponseError;
import com.milavex.sdk.internal.TaskScheduler;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.ApkDownloadListener;
import com.milavex.sdk.api.NativeAdLoadListener;
import com.milavex.sdk.base.common.MilaVex2Initializer;
import com.milavex.sdk.base.common.AdSourceManager;
import com.milavex.sdk.base.manager.AdSdkConfig;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 广告加载流程编排器：MilaVex 与第三方源双源竞价。
 * <p>
 *     两家都完成后竞价；
 *     0.7 * timeout 时用已完成的一家；
 *     总超时后本地竞价降级返回。
 * </p>
 */
public class NativeAdCoordinator implements INativeAdSource.INativeAdSourceListener {

    /**
     * The caller's request; loadAd writes the load id, the other code id and the "misc" option
     * into it before passing it to the sources and to the bid request.
     */
    private final AdRequest adRequest;
    /**
     * Receives onAdLoad or onAdError, always posted through TaskScheduler.post rather than called
     * inline.
     */
    private final NativeAdLoadListener loadListener;
    /** 总超时时间（毫秒）。 */
    private long timeout;
    /**
     * Set to Loading by loadAd and to Suc on success. Set to Ready when isReady swaps sources, and
     * back to None by destroy, which fireLoadFail also calls.
     */
    private AdStatus adStatus = AdStatus.AdStatusNone;
    /**
     * 请求bid服务器
     */
    private boolean bidding = false;
    /**
     * Created once in the constructor and reused by every loadAd call on this coordinator.
     */
    private final MilaVexNativeSource milavexSource;
    /**
     * Stays null unless the source manager supplies a config with a non-empty code id; its
     * concrete class is chosen from the config's providerId.
     */
    private INativeAdSource otherSource;
    /** 第一超时：总超时；第二超时：0.7×timeout，到后用已完成的一家决定胜者。 */
    private TaskScheduler.SchedulableTask firstTimeoutTask;
    /**
     * Scheduled only when a third-party source is in play. checkLoadComplete reads a null or
     * cancelled task as "the 70% point has passed" and then skips the bid server.
     */
    private TaskScheduler.SchedulableTask secondTimeoutTask;
    /**
     * Holds the 70% delay used for secondTimeoutTask, not the total timeout.
     */
    private long firstTimeout;
    /**
     * Set when MilaVex reports either success or failure, so it means finished rather than
     * succeeded.
     */
    private boolean milavexDone;
    /**
     * Also set to true when there is no third-party source, or when its SDK init fails, so
     * checkLoadComplete does not wait for it.
     */
    private boolean otherDone;
    /**
     * True once a third-party load has been scheduled. It gates server bidding, stage reporting,
     * the price write-back in fireLoadSuccess and the failure report in fireLoadFail.
     */
    private boolean otherEnabled;
    /**
     * The winning source; null until a decision is made and cleared again by destroy.
     */
    private INativeAdSource selectedSource;
    /**
     * Winner's rate price, recorded by fireLoadSuccess only when the third-party path is active.
     * selectBidSource compares server prices against it, and while it is still 0 any positive
     * server price qualifies.
     */
    private int bidPrice;
    /** 本次请求的第三方源配置 */
    private AdSourceManager.SourceConfig otherConfig;
    /**
     * Wrapper used only for reporting. It is non-null only when a third-party code id was set for
     * this load, and reportStage and fireLoadFail skip reporting without it.
     */
    private AdRequestWrapper loadRequest;
    /**
     * Set by the first fireLoadSuccess or fireLoadFail. Every later decision path checks it, so
     * late timers or callbacks cannot deliver a second result.
     */
    private boolean finished;
    /** 最近的加载错误：MilaVex 的错误总会覆盖，第三方源的错误仅在为空时记录 */
    private AdError lastError;
    /**
     * 下载监听
     */
    private ApkDownloadListener apkListener;

    /**
     * A non-positive timeout is accepted here and replaced by the configured default when loadAd
     * runs.
     */
    public NativeAdCoordinator(AdRequest adRequest, NativeAdLoadListener loadListener, long timeout) {
        this.adRequest = adRequest;
        this.loadListener = loadListener;
        this.timeout = timeout;
        this.milavexSource = new MilaVexNativeSource();
    }

    /**
     * Must be called before any result can arrive. It clears every per-load field so an earlier
     * load's done flags, error, winner or timers cannot affect this one.
     */
    public void loadAd() {
        // Example: a timeout of 2000 ms gives a 2000 ms total deadline and a 70% deadline of
        // (long)(2000 * 0.7F) = 1400 ms. A timeout of 0 or less first becomes the configured
        // default.
        if (timeout <= 0) {
            timeout = AdSdkConfig.getInstance().getTimeoutMillis();
        }
        // 第二超时为总超时的 0.7
        firstTimeout = (long) (timeout * 0.7F);
        this.adStatus = AdStatus.AdStatusLoading;
        finished = false;
        selectedSource = null;
        milavexDone = false;
        otherDone = false;
        lastError = null;
        bidding = false;
        otherEnabled = false;
        otherSource = null;
        loadRequest = null;
        bidPrice = 0;
        // Drops a total-deadline timer left from a previous load; otherwise it could fire
        // onAllTimeout against this load's state.
        cancelFirstTimeout();
        //总超时定时任务
        firstTimeoutTask = new TaskScheduler.TaskCallback() {
            @Override
            public void callback(Exception e) {
                // The scheduler may still run a task after cancel(), so the callback checks
                // isCancelled before ending the load.
                if (!isCancelled()) {
                    onAllTimeout();
                }
            }
        };
        TaskScheduler.schedule(firstTimeoutTask, timeout);

        // A caller-supplied load id is kept; otherwise a random UUID is used. The same id is later
        // sent with the bid request.
        if (TextUtils.isEmpty(adRequest.getLoadId())) {
            adRequest.setLoadId(UUID.randomUUID().toString());
        }
        //配置老源信息
        adRequest.setOtherCodeId("");
        // Clearing these first means a stale value from a previous load cannot leave the
        // third-party path switched on. Below, a non-empty other code id is the only trigger for
        // that path.
        adRequest.putExtOption("misc", null);
        // The third-party source is considered only when the source manager is enabled and
        // initialized and has an app id; otherwise the load runs with MilaVex alone.
        if (AdSourceManager.isEnabled() && AdSourceManager.isInitialized() && !TextUtils.isEmpty(AdSourceManager.getAppId())) {
            AdSourceManager.SourceConfig cfg;
            int typeValue = adRequest.getNativeAdType();
            // Requests with native ad type 4 or 6 look up the source config by type and code id;
            // all other types look it up by code id alone.
            if (typeValue == 4 || typeValue == 6) {
                cfg = AdSourceManager.getSourceByType(String.valueOf(typeValue), adRequest.getCodeId());
            } else {
                cfg = AdSourceManager.getSourceByCodeId(adRequest.getCodeId());
            }
            otherConfig = cfg;
            // A missing config, or one with an empty code id, leaves the other code id empty, so
            // the load continues with MilaVex only.
            if (otherConfig != null && !TextUtils.isEmpty(otherConfig.codeId)) {
                adRequest.setOtherCodeId(otherConfig.codeId);
                if (!TextUtils.isEmpty(otherConfig.extra)) {
                    adRequest.putExtOption("misc", otherConfig.extra);
                }
                MilaVexLogger.debug("other sdk id: " + otherConfig.codeId + ", at: " + otherConfig.providerId);

            }
        }

        // The MilaVex source is always started, whether or not a third-party source is configured.
        milavexSource.loadAd(adRequest, timeout, this);

        // The third-party path runs only when a code id was written above. otherConfig is
        // therefore non-null inside this block.
        if (!TextUtils.isEmpty(adRequest.getOtherCodeId())) {
            //取出第三方。
            loadRequest = new AdRequestWrapper(adRequest, 4);
            // The start time is stored on the reporting wrapper before either third-party branch
            // begins loading.
            loadRequest.startTime = System.currentTimeMillis();
            // The providerId "6" selects the template variant; every other providerId uses
            // MilaVexNativeSource2.
            if ("6".equals(otherConfig.providerId)) {
                otherSource = new MilaVexNativeTemplateSource2();
            } else {
                otherSource = new MilaVexNativeSource2();
            }
            // When the third-party SDK is already initialized, the load starts at once. The return
            // skips the otherDone = true at the end, so completion waits for that source.
            if (MilaVexSdk.getInstance().isInit2()) {
                cancelSecondTimeout();
                secondTimeoutTask = new TaskScheduler.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        if (!isCancelled()) {
                            onFirstTimeout();
                        }
                    }
                };
                // Both branches schedule the 70% task before the third-party load starts, so
                // onFirstTimeout can act even if init or loading stalls.
                TaskScheduler.schedule(secondTimeoutTask, firstTimeout);
                otherEnabled = true;
                otherSource.loadAd(adRequest, timeout, this);
                return;
            } else {
                // When the SDK is not yet initialized, it is initialized first and the third-party
                // load starts only in onSuccess.
                cancelSecondTimeout();
                secondTimeoutTask = new TaskScheduler.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        if (!isCancelled()) {
                            onFirstTimeout();
                        }
                    }
                };
                TaskScheduler.schedule(secondTimeoutTask, firstTimeout);
                otherEnabled = true;
                // If init returns false, execution falls through to mark the third-party side as
                // done, so the load continues with MilaVex alone.
                boolean init = MilaVex2Initializer.init(new AdSourceManager.InitCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // The flag is set so the next loadAd on any coordinator takes the
                        // direct-load branch above.
                        MilaVexSdk.getInstance().setInit2(true);
                        MilaVexLogger.debug("other sdk init success");
                        //总超时任务已取消则不再加载
                        if (firstTimeoutTask == null || firstTimeoutTask.isCancelled()) {
                            return;

                        }
                        otherSource.loadAd(adRequest, timeout, NativeAdCoordinator.this);

                    }

                    @Override
                    public void onFail(int providerId, int code, String msg) {
                        MilaVexLogger.debug("other sdk init fail");
                        MilaVexLogger.warn("-adgainsdk", "other init fail, providerId=" + providerId + " code=" + code + " msg=" + msg);
                        // A failed init counts as the third-party side finishing without an ad, so
                        // MilaVex can decide the result alone.
                        otherDone = true;

                        // The same guard as in onSuccess: once the total deadline has passed or
                        // the load has ended, a late init failure changes nothing beyond
                        // otherDone.
                        if (firstTimeoutTask == null || firstTimeoutTask.isCancelled()) {
                            return;

                        }
                        // With the third-party side finished, there is nothing left for the 70%
                        // deadline to wait on.
                        cancelSecondTimeout();
                        // If MilaVex has not finished yet, nothing happens here and its own
                        // callback drives checkLoadComplete.
                        if (milavexDone) {
                            // MilaVex's own error is preferred as the failure reason.
                            // ERROR_AD_REQUEST is used only when no source recorded an error.
                            if (milavexSource.isReady()) {
                                if (selectedSource == null) {
                                    selectedSource = milavexSource;
                                }
                                fireLoadSuccess();
                            } else {
                                fireLoadFail(lastError != null ? lastError : AdError.ERROR_AD_REQUEST);
                            }
                        }
                    }
                });
                if (init) {
                    return;
                }
            }
        }


        // With no third-party source in play, it is treated as already done so checkLoadComplete
        // only waits for MilaVex.
        otherDone = true;

    }

    /**
     * Runs at the total deadline. Instead of failing outright, it compares whatever is ready at
     * that moment, so a source that loaded but never reported can still win.
     */
    private void onAllTimeout() {
        MilaVexLogger.debug("all timeout: " + timeout);
        // A bid response or normal completion may already have delivered the result; the deadline
        // then does nothing.
        if (finished) {
            return;
        }
        // Besides choosing, selectLocalSource sends win or loss notices to the third-party source.
        selectedSource = selectLocalSource();
        if (selectedSource == null) {
            fireLoadFail(AdError.ERROR_AD_LOAD_TIMEOUT);
        } else {
            fireLoadSuccess();
        }
        // fireLoadFail cancels this task itself; the success path needs this explicit cancel.
        cancelFirstTimeout();
    }

    /**
     * Runs at 70% of the timeout, and only when a third-party source was scheduled. It tries to
     * finish early with the one side that has completed.
     */
    private void onFirstTimeout() {
        MilaVexLogger.debug("first timeout: " + firstTimeout);
        //只处理仅有一家完成的情况
        if (!milavexDone || !otherDone) {
            if (otherDone) {
                //第三方源已完成、MilaVex 未完成：仅用第三方源请求竞价
                List<INativeAdSource> sourceList = new ArrayList<>();

                // The server is asked to price the third-party ads alone. If that source finished
                // without ads, nothing happens here and the total deadline decides.
                if (otherSource.getNativeAdDataList() != null) {
                    sourceList.add(otherSource);
                    requestBid(sourceList);

                }

            } else if (milavexDone) {
                //MilaVex 已完成、第三方源未完成：直接使用 MilaVex
                if (milavexSource.isReady()) {
                    // If MilaVex finished but has no ready ad, nothing is delivered yet: the
                    // third-party source or the total deadline decides.
                    selectedSource = milavexSource;
                    fireLoadSuccess();
                }
            }


        }
        // Cancelling and nulling the task makes every later checkLoadComplete take the
        // local-selection branch instead of asking the bid server.
        cancelSecondTimeout();
    }

    /**
     * Called after every source callback. It returns until both sides are done, then picks a
     * winner or starts a server bid.
     */
    private void checkLoadComplete() {
        //两家都完成后决定胜者
        if (!milavexDone || !otherDone) {
            return;
        }
        // firstTimeoutTask is null or cancelled once the load has ended or the total deadline ran,
        // so a late callback must not decide again.
        if (firstTimeoutTask == null || firstTimeoutTask.isCancelled()) {
            return;

        }
        // After the 70% point, no new server bid is started. A bid already in flight is left to
        // finish; otherwise the winner is chosen locally.
        if (otherEnabled && (secondTimeoutTask == null || secondTimeoutTask.isCancelled())) {
            if (bidding) {
                return;
            }
            if (finished) {
                return;
            }
            selectedSource = selectLocalSource();
            if (selectedSource != null) {
                fireLoadSuccess();
            } else {
                fireLoadFail(lastError != null ? lastError : AdError.ERROR_AD_REQUEST);
            }
            return;
        }
        // Both sides finished before the 70% point, so that timer is no longer needed.
        cancelSecondTimeout();
        List<INativeAdSource> sourceList = new ArrayList<>();
        if (milavexSource.isReady()) {
            sourceList.add(milavexSource);
        }
        if (otherEnabled) {
            boolean handled = false;
            if (milavexSource.isReady()) {
                if (otherSource != null && otherSource.getNativeAdDataList() != null) {
                    // When MilaVex's rate price is equal or higher, the bid server is skipped and
                    // the third-party source gets a loss notice with its price in cents.
                    if (milavexSource.getRatePrice() >= otherSource.getRatePrice()) {
                        MilaVexLogger.debug("skip bid request: source price higher than source2");
                        // The loss notice carries the third-party raw price converted by
                        // PriceUtil.toCents, with an empty second argument.
                        int otherPriceCents = PriceUtil.toCents(otherSource.getPrice());
                        if (otherSource instanceof MilaVexNativeTemplateSource2) {
                            ((MilaVexNativeTemplateSource2) otherSource).sendLossNotice(otherPriceCents, "");
                        } else if (otherSource instanceof MilaVexNativeSource2) {
                            ((MilaVexNativeSource2) otherSource).sendLossNotice(otherPriceCents, "");
                        }
                        selectedSource = milavexSource;
                        fireLoadSuccess();
                        handled = true;
                    }
                }
            }
            if (handled) {
                return;
            }
            // If the third-party side has ads, the server decides between the candidates. MilaVex
            // is in the list only if it is ready.
            if (otherSource.getNativeAdDataList() != null) {
                // The list holds MilaVex only when it is ready, so the server compares one or two
                // candidates.
                sourceList.add(otherSource);
                requestBid(sourceList);
                return;
            }

            // Reaching this point means the third-party side has no ads; if MilaVex is not ready
            // either, the load fails.
            if (sourceList.isEmpty()) {
                // Both sides are done with nothing to show, so failIfNoAd reports lastError or
                // ERROR_AD_REQUEST.
                failIfNoAd();
                return;
            }

            // The third-party side had no ads and MilaVex is ready, so MilaVex wins without a bid.
            selectedSource = milavexSource;

            fireLoadSuccess();
        } else {
            // Without a third-party source, MilaVex's readiness alone decides success or failure.
            selectedSource = milavexSource;

            if (selectedSource.isReady()) {
                fireLoadSuccess();
            } else {
                fireLoadFail(lastError != null ? lastError : AdError.ERROR_AD_REQUEST);
            }
        }
    }

    /**
     * Fails only when both sides are done and no winner exists. In any other case the load is left
     * for a pending callback or the total deadline.
     */
    private void failIfNoAd() {
        if (finished) {
            return;
        }
        if (milavexDone && otherDone && selectedSource == null) {
            fireLoadFail(lastError != null ? lastError : AdError.ERROR_AD_REQUEST);
        }
    }

    /**
     * 从双源中按 ratePrice 选胜者，并向第三方源发送竞胜/竞败通知。
     */
    private INativeAdSource selectLocalSource() {
        // Candidates are MilaVex when ready and the third-party source when it has an ad list and
        // has not already received a loss notice.
        MilaVexLogger.debug("local biding");
        List<INativeAdSource> candidates = new ArrayList<>();
        if (milavexSource.isReady()) {
            candidates.add(milavexSource);
        }
        if (otherEnabled && otherSource.getNativeAdDataList() != null && !isOtherLost()) {
            candidates.add(otherSource);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // The comparison is strictly greater, so on a tie the first candidate wins. MilaVex is
        // always added first when ready; for example, 500 against 500 picks MilaVex.
        INativeAdSource winner = candidates.get(0);
        for (INativeAdSource source : candidates) {
            if (source.getRatePrice() > winner.getRatePrice()) {
                winner = source;
            }
        }
        //发送竞败/竞胜通知
        if (winner instanceof MilaVexNativeSource) {
            if (otherSource != null && otherSource.getNativeAdDataList() != null) {
                int otherPriceCents = PriceUtil.toCents(otherSource.getPrice());
                if (otherSource instanceof MilaVexNativeSource2) {
                    ((MilaVexNativeSource2) otherSource).sendLossNotice(otherPriceCents, "");
                } else if (otherSource instanceof MilaVexNativeTemplateSource2) {
                    ((MilaVexNativeTemplateSource2) otherSource).sendLossNotice(otherPriceCents, "");
                }
            }
        } else if (winner instanceof MilaVexNativeSource2) {
            ((MilaVexNativeSource2) winner).sendWinNotice(milavexSource.isReady() ? milavexSource.getPrice() : 0);
        } else if (winner instanceof MilaVexNativeTemplateSource2) {
            //发送赢的时候的价格
            ((MilaVexNativeTemplateSource2) winner).sendWinNotice(milavexSource.isReady() ? milavexSource.getPrice() : 0);
        }
        // Returns null only when there are no candidates; callers turn that into a failure.
        return winner;
    }

    @Override
    public void onLoadSuccess(final INativeAdSource source) {
        MilaVexLogger.info("NativeAdCoordinator", "onLoadSuccess: " + source.getSourceId());
        // Sources are matched by identity. A callback from a source that is neither current one
        // marks nothing done, though checkLoadComplete still runs.
        if (source == milavexSource) {
            milavexDone = true;
        } else if (source == otherSource) {
            otherDone = true;
        }
        int localPrice;
        if (source instanceof MilaVexNativeSource2 || source instanceof MilaVexNativeTemplateSource2) {
            MilaVexLogger.debug("other: price: " + otherSource.getPrice());
            if (otherSource.getPrice() != 0) {
                // Third-party rate price example: raw price 1000 with ratePercent 80 gives 800.
                // With ratePercent 0 and no rate price yet, it gives 1000 * 90 / 100 = 900.
                // Integer division rounds down, so a raw price of 15 at 90% gives 13.
                if (otherConfig != null && otherConfig.ratePercent != 0) {
                    otherSource.setRatePrice(otherSource.getPrice() * otherConfig.ratePercent / 100);
                }
                // The 90% default applies only while the rate price is still 0. A value set by
                // ratePercent, or left from earlier, is kept.
                if (otherSource.getRatePrice() == 0) {
                    otherSource.setRatePrice(otherSource.getPrice() * 90 / 100);
                }
                localPrice = otherSource.getRatePrice();
                MilaVexLogger.debug("other: localRatePrice: " + localPrice);

            }
        } else {
            localPrice = milavexSource.getPrice();
            MilaVexLogger.debug("milavex: price: " + localPrice);
        }
        // Success and failure both go through the same completion check, so the winner is always
        // decided in one place.
        checkLoadComplete();
    }

    @Override
    public void onLoadFail(final INativeAdSource source, AdError error) {
        MilaVexLogger.info("NativeAdCoordinator", "onLoadFail: " + source.getSourceId() + " " + error.getMessage());
        // An MilaVex error always replaces lastError. A third-party error is stored only when no
        // error is recorded yet, so MilaVex's error takes precedence in the failure reported.
        if (source instanceof MilaVexNativeSource) {
            MilaVexLogger.debug("milavex: onLoadFail" + error.getErrorCode() + "--" + error.getMessage());
            lastError = error;
        } else {

            MilaVexLogger.debug("other: onLoadFail" + error.getErrorCode() + "--" + error.getMessage());
            if (lastError == null) {
                lastError = error;
            }
        }
        // The done flag is set by identity, as in onLoadSuccess, after the error has been chosen
        // by source class.
        if (source == milavexSource) {
            milavexDone = true;
        } else if (source == otherSource) {
            otherDone = true;
        }

        checkLoadComplete();
    }

    /**
     * Delivers the winner's ads once. When the third-party path is active, it first records the
     * bid price, reports stages and writes the price back onto both sides.
     */
    private void fireLoadSuccess() {
        if (finished) {
            return;
        }
        finished = true;
        adStatus = AdStatus.AdStatusSuc;
        MilaVexLogger.debug("fireLoadSuccess");
        if (otherEnabled && selectedSource != null && loadRequest != null) {
            // bidPrice is the winner's rate price, whichever source won; getBidPrice returns it
            // later.
            bidPrice = selectedSource.getRatePrice();
            MilaVexLogger.debug("fireLoadSuccess: price" + bidPrice);
            reportStage("adv_respond");
            int localPrice;
            if (selectedSource instanceof MilaVexNativeSource) {
                // A MilaVex winner is reported with its ad unit's price; without an ad unit, no
                // respond report is sent.
                MilavexAdUnit adUnit = milavexSource.getNativeAdManager().getAdUnit();
                localPrice = 0;
                if (adUnit != null) {
                    localPrice = adUnit.getPrice();
                    AdReporter.report("respond", adUnit, loadRequest, localPrice);
                }
            } else {
                // A third-party winner is reported with its double price, its rate price, the
                // server-rate flag and bidPrice.
                AdReporter.report("respond", loadRequest, otherSource.getPriceDouble(), otherSource.getRatePrice(), selectedSource.getServerRate(), bidPrice, null);
            }

            // Both sides receive the final bid price as their outer or out price, including the
            // losing side.
            if (milavexSource.getNativeAdManager() != null && milavexSource.getNativeAdManager().getAdUnit() != null) {
                milavexSource.getNativeAdManager().getAdUnit().outerPrice = bidPrice;
            }
            if (otherSource instanceof MilaVexNativeSource2) {
                ((MilaVexNativeSource2) otherSource).outPrice = bidPrice;
            } else if (otherSource instanceof MilaVexNativeTemplateSource2) {
                ((MilaVexNativeTemplateSource2) otherSource).outPrice = bidPrice;
            }
            reportStage("adv_ready");
        }
        // A listener set through setApkDownloadListener before the result is applied here, once
        // MilaVex is known to be the winner.
        if (selectedSource instanceof MilaVexNativeSource) {
            if (apkListener != null) {
                NativeAdLoader nativeAdLoader = ((MilaVexNativeSource) selectedSource).getNativeAdManager();
                if (nativeAdLoader != null) {
                    nativeAdLoader.setApkDownloadListener(apkListener);
                }
            }
        }
        // If the winner's ad list is null or empty, no callback is posted, even though finished is
        // now true.
        if (loadListener != null && selectedSource != null) {
            final List ads = selectedSource.getNativeAdDataList();
            if (ads != null && !ads.isEmpty()) {
                // Rate price and server-rate flags are copied onto the first ad only. When the
                // third-party source wins, that ad also carries MilaVex's ad unit.
                if (ads.get(0) instanceof NativeAdDataBridge) {
                    ((NativeAdDataBridge) ads.get(0)).setRatePrice(selectedSource.getRatePrice());
                    ((NativeAdDataBridge) ads.get(0)).setServerRate(selectedSource.getServerRate());
                    //胜者为第三方源时，记录 MilaVex 的广告单元
                    if (selectedSource == otherSource) {
                        if (milavexSource.getNativeAdManager() != null) {
                            ((NativeAdDataBridge) ads.get(0)).setClickDropAdUnit(milavexSource.getNativeAdManager().getAdUnit());
                        }
                    }
                }

                // The listener is called through TaskScheduler.post, not on the thread that
                // reached the decision.
                TaskScheduler.post(new TaskScheduler.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        loadListener.onAdLoad(ads);
                    }
                });
            }
        }
    }



    /**
     * Reports the failure once, cancels the total deadline, posts onAdError and then destroys both
     * sources.
     */
    private void fireLoadFail(final AdError error) {
        if (finished) {
            return;
        }
        finished = true;
        MilaVexLogger.debug("fireLoadFail");
        cancelFirstTimeout();
        if (otherEnabled && loadRequest != null) {
            // A timeout error is reported as "respond_timeout"; every other error is reported as
            // "respond".
            AdReporter.report(error == AdError.ERROR_AD_LOAD_TIMEOUT ? "respond_timeout" : "respond",
                    loadRequest, error);
        }
        if (loadListener != null) {
            TaskScheduler.post(new TaskScheduler.TaskCallback() {
                @Override
                public void callback(Exception e) {
                    loadListener.onAdError(error);
                }
            });
        }
        // destroy also clears selectedSource and resets adStatus to None after the failure.
        destroy();
    }

    /**
     * At most one bid request is in flight: a second call returns while bidding is true. The
     * winner is chosen in the callback.
     */
    private void requestBid(List<INativeAdSource> sourceList) {

        if (bidding) {
            return;
        }
        long codeId;
        try {
            // A null request or code id reaches parseLong(null), which throws
            // NumberFormatException. A non-numeric code id such as "abc" fails the same way, and
            // both end the load as a bad request.
            codeId = Long.parseLong(adRequest == null ? null : adRequest.getCodeId());
        } catch (NumberFormatException e) {
            MilaVexLogger.error("Invalid codeId for bid request", e);
            fireLoadFail(AdError.ERROR_AD_BAD_REQUEST);
            return;
        }

        // The flag is set only after the code id parses, so a parse failure does not leave bidding
        // stuck at true.
        bidding = true;
        List items = new ArrayList<>();
        for (INativeAdSource item : sourceList) {
            // Third-party sources are tagged "gdt" and MilaVex is tagged "milavex"; selectBidSource
            // matches server bids on these tags.
            String sourceType = (item instanceof MilaVexNativeSource2 || item instanceof MilaVexNativeTemplateSource2)
                    ? "gdt" : "milavex";
            // Each candidate is sent with its raw price, not its rate price.
            items.add(BidManager.createBidItem(sourceType, item.getPrice()));
        }
        // otherConfig is set whenever a third-party source exists, and requestBid is reached only
        // in that case, so providerId is read from this load's config.
        BidManager.sendBidRequest(Integer.parseInt(otherConfig.providerId), codeId, adRequest.getLoadId(), items, new BidManager.BidCallback() {
            @Override
            public void onSuccess(BidResponse response) {
                MilaVexLogger.debug("bid request onSuccess");
                // bidding is cleared first, so checkLoadComplete and a later requestBid are no
                // longer blocked even if this response is ignored.
                bidding = false;
                if (finished) {
                    return;
                }
                // If the third-party source already got a loss notice, the response is ignored and
                // the load is left to other paths or the total deadline.
                if (isOtherLost()) {
                    return;
                }
                selectedSource = selectBidSource(response);
                if (selectedSource != null) {
                    // The result is being delivered now, so the total deadline must not also run
                    // onAllTimeout.
                    cancelFirstTimeout();
                    adStatus = AdStatus.AdStatusSuc;
                    // A third-party winner gets a win notice with MilaVex's price, or 0 if MilaVex
                    // is not ready. When MilaVex wins, the third-party side gets a loss notice in
                    // cents.
                    if (selectedSource instanceof MilaVexNativeTemplateSource2) {
                        if (milavexSource.isReady()) {
                            ((MilaVexNativeTemplateSource2) selectedSource).sendWinNotice(milavexSource.getPrice());
                        } else {
                            ((MilaVexNativeTemplateSource2) selectedSource).sendWinNotice(0);
                        }
                    } else if (selectedSource instanceof MilaVexNativeSource2) {
                        if (milavexSource.isReady()) {
                            ((MilaVexNativeSource2) selectedSource).sendWinNotice(milavexSource.getPrice());
                        } else {
                            ((MilaVexNativeSource2) selectedSource).sendWinNotice(0);
                        }
                    } else if (otherSource.getNativeAdDataList() != null) {
                        int otherPriceCents = PriceUtil.toCents(otherSource.getPrice());
                        String winResult = "";

                        if (otherSource instanceof MilaVexNativeTemplateSource2) {
                            ((MilaVexNativeTemplateSource2) otherSource).sendLossNotice(otherPriceCents, winResult);
                        } else if (otherSource instanceof MilaVexNativeSource2) {
                            ((MilaVexNativeSource2) otherSource).sendLossNotice(otherPriceCents, winResult);
                        }
                    }
                } else {
                    // The server named no winner, so the same local rule as at the deadline
                    // decides.
                    selectedSource = selectLocalSource();
                    if (selectedSource == null) {
                        failIfNoAd();
                        return;
                    } else {
                        cancelFirstTimeout();
                        adStatus = AdStatus.AdStatusSuc;
                    }
                }

                // fireLoadSuccess checks finished again, so a deadline that fired meanwhile still
                // wins the race.
                fireLoadSuccess();
            }

            @Override
            public void onError(ResponseError error) {
                MilaVexLogger.debug("bid request onError");
                bidding = false;
                MilaVexLogger.warn("NativeAdCoordinator", "bid request failed, fallback to local selection: " + error);
                if (finished) {
                    return;
                }
                selectedSource = selectLocalSource();
                if (selectedSource != null) {
                    cancelFirstTimeout();
                    adStatus = AdStatus.AdStatusSuc;
                    fireLoadSuccess();
                } else {
                    failIfNoAd();
                }
            }
        });
    }

    /**
     * Reads the hasLoss flag on either third-party class; returns false when there is no
     * third-party source.
     */
    private boolean isOtherLost() {
        if (otherSource instanceof MilaVexNativeSource2) {
            MilaVexNativeSource2 source = (MilaVexNativeSource2) otherSource;
            return source.hasLoss;
        } else if (otherSource instanceof MilaVexNativeTemplateSource2) {
            MilaVexNativeTemplateSource2 source = (MilaVexNativeTemplateSource2) otherSource;
            return source.hasLoss;
        }
        return false;
    }

    /**
     * Returns null for an empty or missing response; otherwise it returns MilaVex or the
     * third-party source, possibly lowering the third-party rate price first.
     */
    private INativeAdSource selectBidSource(BidResponse response) {
        // 按服务器竞价结果选胜者
        MilaVexLogger.debug("server biding");

        if (response == null || response.bids == null || response.bids.isEmpty()) {
            return null;
        }
        //多家
        if (response.bids.size() > 1) {
            // The sorted copy is used only to find the lowest-rank bid. The price loop below walks
            // the response in its original order.
            List<BidItem> bids = new ArrayList<>(response.bids);
            // 按rank从小到大排序
            Collections.sort(bids, new Comparator<BidItem>() {
                @Override
                public int compare(BidItem item1, BidItem item2) {
                    return Integer.compare(item1.rank, item2.rank);
                }
            });

            for (BidItem bid : response.bids) {
                if ("gdt".equals(bid.type)) {
                    // A "gdt" server price replaces the third-party rate price only when it is
                    // below that source's raw price and above bidPrice. Example: raw 1000, server
                    // 700, bidPrice 0 gives rate 700 with serverRate true; a server price of 1200
                    // leaves the rate unchanged.
                    if ((otherSource.getPrice() > bid.price.intValue()) && (bidPrice < bid.price.intValue())) {
                        otherSource.setRatePrice(bid.price.intValue());
                        otherSource.setServerRate(true);
                    }
                    MilaVexLogger.debug("other: serverRatePrice: " + otherSource.getRatePrice());

                }
            }
            // If the server adjusted the price and no bidPrice is set, MilaVex wins only when the
            // lowest-rank bid is not "gdt". Otherwise the rate prices decide, with MilaVex winning
            // ties.
            if (otherSource.getServerRate() && bidPrice == 0) {
                // When the lowest-rank bid is "gdt", this returns nothing here and the method
                // falls through to the third-party source.
                if (!"gdt".equals(bids.get(0).type)) {
                    return milavexSource;
                }
            } else {
                // This comparison runs even if MilaVex is not ready, using whatever rate price it
                // holds.
                if (milavexSource.getRatePrice() >= otherSource.getRatePrice()) {
                    return milavexSource;
                }
            }
        } else {
            //单家
            if (otherSource == null) {
                // Without a third-party source, a single bid yields no server winner, and the
                // caller falls back to local selection.
                return null;
            }
            for (BidItem bid : response.bids) {
                if ("gdt".equals(bid.type)) {
                    if ((otherSource.getPrice() > bid.price.intValue()) && (bidPrice < bid.price.intValue())) {
                        otherSource.setRatePrice(bid.price.intValue());
                        otherSource.setServerRate(true);
                    }
                    MilaVexLogger.debug("other: serverRatePrice: " + otherSource.getRatePrice());

                }
            }
            // If MilaVex is not ready, the single-bid path always returns the third-party source.
            if (milavexSource.isReady()) {
                // With a single bid, MilaVex's raw price, not its rate price, is compared against
                // the third-party rate price.
                if (milavexSource.getPrice() >= otherSource.getRatePrice()) {
                    return milavexSource;
                }
            }
        }


        // The default winner is the third-party source whenever neither branch returned MilaVex.
        return otherSource;


    }

    /**
     * Sends the named stage for both sides. The caller is fireLoadSuccess, which uses
     * "adv_respond" before pricing and "adv_ready" after.
     */
    private void reportStage(String stage) {
        if (!otherEnabled || loadRequest == null) {
            return;
        }
        // A stage is reported only when both sources have something to report: one entry for
        // MilaVex's unit and one for the third-party price data.
        if (milavexSource.getNativeAdManager() != null && milavexSource.getNativeAdManager().getAdUnit() != null && otherSource != null && otherSource.isReady()) {
            MilavexAdUnit unit = milavexSource.getNativeAdManager().getAdUnit();
            AdReporter.report(stage, unit, loadRequest, unit.getPrice());
            AdReporter.report(stage, loadRequest, otherSource.getPriceDouble(), otherSource.getRatePrice(), otherSource.getServerRate(), bidPrice, null);
        }
    }

    /**
     * Nulling the field matters: checkLoadComplete reads a null task as "the 70% point has
     * passed".
     */
    private void cancelSecondTimeout() {
        if (secondTimeoutTask != null) {
            secondTimeoutTask.cancel();
            secondTimeoutTask = null;
        }
    }

    /**
     * A null task means the load has ended or its deadline ran. checkLoadComplete and the init
     * callbacks use this to ignore late events.
     */
    private void cancelFirstTimeout() {
        if (firstTimeoutTask != null) {
            firstTimeoutTask.cancel();
            firstTimeoutTask = null;
        }
    }

    /**
     * Cancels both timers and destroys both sources. It is also called by fireLoadFail, so callers
     * may see the sources destroyed right after an error.
     */
    public void destroy() {
        cancelSecondTimeout();
        cancelFirstTimeout();
        milavexSource.destroy();
        if (otherSource != null) {
            otherSource.destroy();
        }
        selectedSource = null;
        adStatus = AdStatus.AdStatusNone;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    /**
     * bidPrice is set only on the third-party path. For a MilaVex-only load this returns the
     * winner's rate price, or 0 before any winner exists.
     */
    public int getBidPrice() {
        if (bidPrice > 0) {
            return bidPrice;
        }
        return selectedSource != null ? selectedSource.getRatePrice() : 0;
    }

    /**
     * Only a MilaVex winner with a loader supplies real extra info; otherwise a map with the code
     * id and an empty load id is returned.
     */
    public HashMap<String, Object> getExtraInfo() {
        if (selectedSource instanceof MilaVexNativeSource) {
            AdBidInfo bidInfo = ((MilaVexNativeSource) selectedSource).getNativeAdManager();
            if (bidInfo != null) {
                return bidInfo.getExtraInfo();
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("codeId", adRequest != null ? adRequest.getCodeId() : "");
        map.put("loadId", "");
        return map;
    }

    public AdRequestWrapper getLoadAdRequest() {
        return loadRequest;
    }

    /**
     * If the chosen ad is no longer ready, this swaps to the other source when it is ready and its
     * raw price is at least the chosen rate price. Example: a third-party winner at rate 800
     * expires and MilaVex is ready at 850, so MilaVex becomes selected with status Ready.
     */
    public boolean isReady() {
        if (selectedSource == null) {
            return false;
        }
        if (selectedSource.isReady()) {
            return true;
        }
        INativeAdSource candidate = selectedSource == milavexSource ? otherSource : milavexSource;
        if (candidate != null && candidate.isReady()
                && candidate.getPrice() >= selectedSource.getRatePrice()) {
            // A third-party source that already received a loss notice is never swapped in.
            if (candidate == otherSource && isOtherLost()) {
                return false;
            }
            selectedSource = candidate;
            adStatus = AdStatus.AdStatusReady;
            return true;
        }
        return false;
    }

    public void onPause(Activity activity) {
        if (selectedSource instanceof MilaVexNativeSource) {
            ((MilaVexNativeSource) selectedSource).getNativeAdManager();
        }
    }

    public void onResume(Activity activity) {
        if (selectedSource instanceof MilaVexNativeSource) {
            ((MilaVexNativeSource) selectedSource).getNativeAdManager();
        }
    }

    /**
     * Forwarded only when MilaVex won; for a third-party winner or no winner, the call does
     * nothing.
     */
    public void sendLossNotification(Map<String, Object> params) {
        if (selectedSource instanceof MilaVexNativeSource) {
            AdBidInfo bidInfo = ((MilaVexNativeSource) selectedSource).getNativeAdManager();
            if (bidInfo != null) {
                bidInfo.sendLossNotification(params);
            }
        }
    }

    /**
     * Same rule as sendLossNotification: only a MilaVex winner with a loader receives the
     * notification.
     */
    public void sendWinNotification(Map<String, Object> params) {
        if (selectedSource instanceof MilaVexNativeSource) {
            AdBidInfo bidInfo = ((MilaVexNativeSource) selectedSource).getNativeAdManager();
            if (bidInfo != null) {
                bidInfo.sendWinNotification(params);
            }
        }
    }

    /**
     * The listener is stored so fireLoadSuccess can apply it later. It is applied now only if
     * MilaVex is already the winner and the listener is non-null.
     */
    public void setApkDownloadListener(ApkDownloadListener listener) {
        this.apkListener = listener;
        if (selectedSource instanceof MilaVexNativeSource) {
            if (listener != null) {
                NativeAdLoader nativeAdLoader = ((MilaVexNativeSource) selectedSource).getNativeAdManager();
                if (nativeAdLoader != null) {
                    nativeAdLoader.setApkDownloadListener(listener);
                }
            }
        }
    }
}
