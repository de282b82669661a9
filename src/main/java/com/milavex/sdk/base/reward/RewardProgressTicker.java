/*
 * Drives the per-tick work of a reward countdown: the remaining-seconds text, video progress
 * milestone reports, and auto-advancing pages shown long enough. It reads and writes state shared
 * on the owning container, such as remainingSeconds and currentIndex. onFinish sets the
 * container's countdownFinished flag, which stops all further tick handling.
 */
package com.milavex.sdk.base.reward;

import com.milavex.sdk.applist.CountdownTimer;
import com.milavex.sdk.applist.EventDispatcher;
import com.milavex.sdk.applist.Logger;

/**
 * 奖励视频进度检测器
 * 统一管理视频进度里程碑上报和非视频广告页面停留计时
 */
class RewardProgressTicker implements CountdownTimer.Listener {
    private final MultiRewardContainer owner;

    private boolean threeQuartersSent = false;
    private boolean halfSent = false;
    private boolean quarterSent = false;
    private boolean completeSent = false;

    /** 每个 unit 是否已完成页面停留 */
    private boolean[] unitDone;
    /** 倒计时归零后是否已强制结束 */
    private boolean countdownDone = false;

    /** 首页面停留上限 */
    private final long firstUnitLimitMs;

    /** 广告总时长 */
    private final long durationMs;

    RewardProgressTicker(MultiRewardContainer owner, long durationMs, long firstUnitLimitMs) {
        this.owner = owner;
        this.durationMs = durationMs;
        this.firstUnitLimitMs = firstUnitLimitMs;
        // Sized by segmentCount at construction, so currentIndex must stay below that count.
        this.unitDone = new boolean[owner.segmentCount];
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.countdownFinished) return;

        // Remaining seconds use truncating division plus one. With videoPlayMs 15000 and 2400 ms
        // elapsed it shows 13, and it reaches 0 only when elapsed hits 16000, a second past
        // videoPlayMs.
        if (owner.adUnit.isVideoAd()) {
            // ====== 视频倒计时 ======
            owner.remainingSeconds = (int) ((owner.videoPlayMs
                    - (owner.totalCountdownMs - millisUntilFinished)) / 1000 + 1);
            if (owner.countdownText != null) {
                // The forced finish sits inside the countdownText check, so it fires only when a
                // text view exists, and only once.
                if (owner.remainingSeconds > 0) {
                    owner.countdownText.setText("获得奖励剩余 " + owner.remainingSeconds + " 秒");
                } else if (!countdownDone) {
                    // 倒计时归零时强制结束
                    countdownDone = true;
                    owner.showRewardFinished();
                }
            }

            // ====== 视频进度里程碑上报 ======
            float progress = (float) (owner.totalCountdownMs - millisUntilFinished) / durationMs;
            // The else-if chain sends at most one milestone per tick, and a lower milestone that
            // was jumped over goes out on a later tick. The 75, 50 and 25 percent flags are set
            // only when a session manager exists, so they keep retrying until one does.
            if (progress >= 1.0f && !completeSent) {
                completeSent = true;
                if (owner.adUnit.getSessionManager() != null) {
                    owner.getSessionManager().report(owner.adUnit, "video_play_end");
                }
                EventDispatcher.dispatch(owner.adUnit.getUuid(), "action.reward.video.complete");
            } else if (progress >= 0.75f && !threeQuartersSent) {
                if (owner.adUnit.getSessionManager() != null) {
                    threeQuartersSent = true;
                    owner.adUnit.getSessionManager().report(owner.adUnit, "play_three_quarters");
                }
            } else if (progress >= 0.5f && !halfSent) {
                if (owner.adUnit.getSessionManager() != null) {
                    halfSent = true;
                    owner.adUnit.getSessionManager().report(owner.adUnit, "play_two_quarters");
                }
            } else if (progress >= 0.25f && !quarterSent && owner.adUnit.getSessionManager() != null) {
                quarterSent = true;
                owner.adUnit.getSessionManager().report(owner.adUnit, "play_one_quarters");
            }
        } else if (owner.skipEnabled && !owner.isSkipVisible()) {
            // ====== 非视频广告：5s 计时 ======
            owner.remainingSeconds = (int) ((5000 - (owner.totalCountdownMs - millisUntilFinished)) / 1000 + 1);
            // Non-video ads count down 5000 ms from the start, e.g. 1500 ms elapsed shows 4
            // seconds.
            if (owner.countdownText != null && owner.remainingSeconds > 0) {
                owner.countdownText.setText("获得奖励剩余 " + owner.remainingSeconds + " 秒");
            }
        }

        // ====== 页面停留计时 ======
        if (owner.pagerAdapter == null || owner.currentIndex < 0) return;
        if (unitDone[owner.currentIndex]) return;

        BaseRewardView currentView = owner.pagerAdapter.getViewAt(owner.currentIndex);
        if (currentView == null) return;

        // Each tick adds a fixed 500 ms to the page's dwell time, whatever the real tick interval.
        currentView.elapsedMs += 500;

        // The first page uses firstUnitLimitMs and the others 5000 ms. Because the comparison is
        // strict, a later page finishes on its eleventh tick, at 5500 ms.
        boolean timeUp = (owner.currentIndex == 0 && currentView.elapsedMs > firstUnitLimitMs)
                || (owner.currentIndex != 0 && currentView.elapsedMs > 5000);

        if (timeUp) {
            // Marking the page done stops further counting and scrolling for it, so a page
            // auto-advances at most once; pages that allow skipping are left for the user.
            unitDone[owner.currentIndex] = true;
            if (!currentView.interactionState.skipAllowed) {
               owner. scrollToNextPage(owner.currentIndex, owner.segmentCount);
            }
        }
    }

    @Override
    public void onFinish() {
        Logger.debug("rewardBaseView----------onFinish----------");
        // Sets the shared flag once, after which onTick returns immediately.
        if(owner.countdownFinished) return;
        owner.countdownFinished=true;
    }
}
