/*
 * Hosts several reward ad units as vertically swipeable pages and drives one shared total
 * countdown, skip/close controls, sound toggle and swipe hint across them. initAdUnits must run
 * first: it takes the first unit as the reference adUnit, builds the pager adapter, selects page 0
 * and then configures layout, skip button, close listeners and sound. Page switches go through
 * selectSegment, which pauses the old page, resumes the new one, reports a one-time show event per
 * unit and can grant the reward early. Pause, resume and the skip dialog all pause or resume the
 * same countdownTimer, and release or destroy clears the adapter so later calls fall through their
 * null checks.
 */
package com.milavex.sdk.base.reward;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavex.sdk.applist.ActivityTracker;
import com.milavex.sdk.applist.CountdownTimer;
import com.milavex.sdk.applist.DisplayUtil;
import com.milavex.sdk.applist.EventTracker;
import com.milavex.sdk.applist.EventTrackerImpl;
import com.milavex.sdk.applist.Logger;
import com.milavex.sdk.applist.MultiRewardHost;
import com.milavex.sdk.applist.ResourceUtil;
import com.milavex.sdk.applist.RewardConfig;
import com.milavex.sdk.applist.SkipInterceptDialog;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.view.SlideUpView;

import java.util.HashMap;
import java.util.List;

public class MultiRewardContainer extends BaseRewardView implements MultiRewardHost {
    /**
     * Extra countdown time granted for each page after the first, e.g. 3 pages add 2 * 5000 =
     * 10000 ms.
     */
    private static final long SWIPE_TIP_DELAY_MS = 5000L;
    /**
     * Fraction of the first segment after which a video ad's skip trigger fires, e.g. 15000 ms
     * gives 12000 ms.
     */
    private static final double VIDEO_CLOSE_BUTTON_START_RATIO = 0.8;

    private VerticalSegmentPager segmentPager;
    RewardPagerAdapter pagerAdapter;
    /**
     * Equals adUnits.size() once initAdUnits has run and bounds every loop over pages.
     */
    int segmentCount;
    /**
     * Is -1 until selectSegment(0) runs, and every page lookup checks currentIndex >= 0 so nothing
     * is called on a missing page.
     */
    int currentIndex;
    private boolean muted;
    private SlideUpView slideUpView;
    private List<MilavexAdUnit> adUnits;
    private RewardListener listener;
    private SkipInterceptDialog skipDialog;
    /**
     * Cleared once the skip button is hidden, which blocks further hide requests and the
     * second-page reward path in selectSegment.
     */
    boolean skipEnabled = true;
    long totalCountdownMs;
    /**
     * For video ads, the play time capped by the native total duration; only startTotalCountdown
     * writes it.
     */
    long videoPlayMs;
    boolean countdownFinished = false;

    private boolean paused = false;

    /**
     * Delegates to the page on screen and returns false before any page is selected or when the
     * adapter is gone.
     */
    @Override
    protected boolean isSkippable() {
        // 委托给当前页的实例来判断
        if (pagerAdapter != null && currentIndex >= 0) {
            BaseRewardView page = pagerAdapter.getPage(currentIndex);
            if (page != null) {
                return page.isSkippable();
            }
        }
        return false;
    }

    /**
     * Falls back to the first unit while currentIndex is -1 or past the end of adUnits.
     */
    @Override
    protected MilavexAdUnit currentAdUnit() {
        if (adUnits != null && currentIndex >= 0 && currentIndex < adUnits.size()) {
            return adUnits.get(currentIndex);
        }
        return adUnit;
    }

    /**
     * Resources are looked up by name at runtime, so each view field can be null if the layout
     * lacks that id, which is why later code null-checks them.
     */
    private void bindViews(@NonNull Context context) {
        rootView = FrameLayout.inflate(context, context.getResources().getIdentifier("milavex_layout_multi_reward", "layout", context.getPackageName()), null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        segmentPager = findViewById(context.getResources().getIdentifier("milavex_multi_reward_view_pager", "id", context.getPackageName()));
        skipButton = findViewById(context.getResources().getIdentifier("milavex_multi_reward_skip_button", "id", context.getPackageName()));
        rightLayout = findViewById(context.getResources().getIdentifier("milavex_multi_reward_right_ll", "id", context.getPackageName()));
        leftTimeLayout = findViewById(context.getResources().getIdentifier("milavex_multi_reward_left_time_ll", "id", context.getPackageName()));
        soundButton = findViewById(context.getResources().getIdentifier("milavex_multi_reward_sound_iv", "id", context.getPackageName()));
        countdownText = findViewById(context.getResources().getIdentifier("milavex_multi_reward_total_time_tx", "id", context.getPackageName()));
        closeButton = findViewById(context.getResources().getIdentifier("milavex_multi_reward_close_iv", "id", context.getPackageName()));
        slideUpView = findViewById(context.getResources().getIdentifier("multi_reward_slide_view", "id", context.getPackageName()));
    }

    /**
     * Reads adUnit, so it must run after initAdUnits has assigned the first unit; without a
     * RewardConfig the defaults give a top-right close group and sound on.
     */
    private void setupLayout() {
        int closePosition = 0;
        int soundOn = 1;
        MilavexAdUnit unit = adUnit;
        int closeStyle = unit.closeStyle;
        if (unit.getAdConfig() instanceof RewardConfig) {
            RewardConfig cfg = (RewardConfig) unit.getAdConfig();
            closePosition = cfg.closePosition;
            soundOn = cfg.getSoundSwitch();
        }

        if (rightLayout != null && rightLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Position 1 pins the control group top-left with 10dp top and left margins; any other
            // value pins it top-right.
            if (closePosition == 1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.setMargins(DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), 0, 0);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, DisplayUtil.dp2px(10), DisplayUtil.dp2px(10), 0);
            }
            rightLayout.setLayoutParams(lp);
        }
        // Sound switch 0 starts muted; any other value starts with sound on.
        muted = (soundOn == 0);
        // Style 1 uses a 28dp sound icon and 12sp countdown text, style 2 uses 22dp, 8sp and a
        // 20dp close icon, and every other style uses 25dp and 10sp.
        if (closeStyle == 1) {
            if (soundButton != null) {
                ViewGroup.LayoutParams lp = soundButton.getLayoutParams();
                lp.width = DisplayUtil.dp2px(28);
                lp.height = DisplayUtil.dp2px(28);
                soundButton.setLayoutParams(lp);
            }
            if (countdownText != null) {
                countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
        } else if (closeStyle == 2) {
            if (soundButton != null) {
                ViewGroup.LayoutParams lp = soundButton.getLayoutParams();
                lp.width = DisplayUtil.dp2px(22);
                lp.height = DisplayUtil.dp2px(22);
                soundButton.setLayoutParams(lp);
            }
            if (countdownText != null) {
                countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            }
            if (closeButton != null) {
                closeButton.getLayoutParams().width = DisplayUtil.dp2px(20);
                closeButton.getLayoutParams().height = DisplayUtil.dp2px(20);
            }
        } else {
            if (soundButton != null) {
                ViewGroup.LayoutParams lp = soundButton.getLayoutParams();
                lp.width = DisplayUtil.dp2px(25);
                lp.height = DisplayUtil.dp2px(25);
                soundButton.setLayoutParams(lp);
            }
            if (countdownText != null) {
                countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            }
        }

        // The tag mirrors muted so toggleSound can read the current state from the view itself.
        if (soundButton != null) {
            soundButton.setImageResource(ResourceUtil.getDrawableId(getContext(), muted ? "milavex_image_ad_sound_off" : "milavex_image_ad_sound_on"));
            soundButton.setTag(muted ? "sound_off" : "sound_on");
            soundButton.setOnClickListener(this::toggleSound);
        }
    }

    /**
     * Views are bound here, but nothing is usable until initAdUnits supplies the units.
     */
    public MultiRewardContainer(@NonNull Context context) {
        super(context);
        bindViews(context);
    }

    public void setPaused(boolean paused) {
        // With no pager the paused flag is not recorded, so resume() will not see this pause.
        if (segmentPager == null) return;
        segmentPager.setScrollEnabled(!paused);// 如果暂停 → 禁止滑动；如果恢复 → 允许滑动
        this.paused = paused;
        // Pausing blocks swiping, freezes the countdown, hides the swipe hint and refreshes the
        // current page; unpausing only resumes a paused countdown.
        if (paused) {
            pauseCountdown(); // 暂停倒计时
            if (slideUpView != null) {
                slideUpView.stopAnimation();
                slideUpView.setVisibility(GONE);
            }
            if (pagerAdapter != null && currentIndex >= 0) {
                RewardPage page = pagerAdapter.getPage(currentIndex);
                if (page != null) page.refresh();
            }
        } else {
            cancelCountdown();
        }
    }

    /**
     * The total is the first segment plus 5000 ms per extra page; e.g. 3 pages with a 15000 ms
     * video segment give 25000 ms, and videoPlayMs is min(10000 + 12000, totalNativeDurationMs).
     */
    private void startTotalCountdown(long firstSegmentDurationMs, long totalNativeDurationMs) {
        if (adUnit.isVideoAd()) {
            totalCountdownMs = (segmentCount - 1) * SWIPE_TIP_DELAY_MS + firstSegmentDurationMs;
            long playMs = (long) (firstSegmentDurationMs * VIDEO_CLOSE_BUTTON_START_RATIO);
            videoPlayMs = Math.min((segmentCount - 1) * SWIPE_TIP_DELAY_MS + playMs, totalNativeDurationMs);
        } else {
            totalCountdownMs = (segmentCount - 1) * SWIPE_TIP_DELAY_MS + firstSegmentDurationMs;
        }
        Logger.debug("MultiRewardContainer", "onFirstSegmentDurationReady firstSegmentMs=" + firstSegmentDurationMs + " totalCountdownMs=" + totalCountdownMs);
        // A zero total or a missing countdown text skips starting a timer entirely, leaving any
        // earlier timer running.
        if (totalCountdownMs > 0 && countdownText != null) {
            // An earlier timer is stopped before a new one replaces it, so two timers never tick
            // at once.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.release();
            }
            // Reset so a restarted countdown is not treated as already finished.
            countdownFinished = false;

            // 视频广告取首段时长的 80% 时点，图片广告直接取首段时长
            long skipTriggerMs = adUnit.isVideoAd() ? (long) (firstSegmentDurationMs * VIDEO_CLOSE_BUTTON_START_RATIO) : firstSegmentDurationMs;

            // 视频广告：开始倒计时时上报 video_play_start
            if (adUnit.isVideoAd() && adUnit.getSessionManager() != null) {
                sessionTracker().track(adUnit, "video_play_start");
            }
            countdownTimer = new CountdownTimer(totalCountdownMs, 500);
            countdownTimer.setListener(new RewardProgressTicker(this, firstSegmentDurationMs, skipTriggerMs));
            countdownText.setVisibility(View.VISIBLE);
            countdownTimer.reset();
            countdownTimer.start();
            Logger.debug("MultiRewardContainer", "total countdown started, ms=" + totalCountdownMs);
        }
    }

    /**
     * Stops and drops the timer, marks the countdown finished and then shows the reward state and
     * notifies the listener.
     */
    public void handleCountdownCancelled() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.release();
            countdownTimer = null;
        }
        countdownFinished = true;
        showRewardFinished();
    }

    /**
     * Text is set and the callback is told the reward is verified; the skip button is hidden
     * through the container held by the callback's ad.
     */
    public void showRewardFinished() {
        if (countdownText != null) {
            countdownText.setText("\u60a8\u5df2\u6210\u529f\u83b7\u5f97\u5956\u52b1");
        }
        if (listener != null) {
            // The listener is cast without a type check, so any listener passed to initAdUnits
            // must be a MultiRewardCallback.
            MultiRewardCallback callback = (MultiRewardCallback) listener;
            callback.ad.container.requestHideSkipButton();
            callback.onRewardVerified();
        }
    }

    /**
     * Only image ads that are not video ads qualify, and rewardNotified makes the notification
     * happen once.
     */
    @Override
    protected void checkRewardReached() {
        if (!adUnit.isVideoAd() && adUnit.isImageAd() && isRewardReached()) {
            if (rewardNotified) {
                return;
            }
            rewardNotified = true;
            countdownText.setText("\u60a8\u5df2\u6210\u529f\u83b7\u5f97\u5956\u52b1");
            requestHideSkipButton();
            if (listener != null) {
                ((MultiRewardCallback) listener).onRewardVerified();
            }
        }
    }

    /**
     * Resumes a paused timer and does nothing when the timer is running or absent.
     */
    private void cancelCountdown() {
        if (countdownTimer != null && countdownTimer.isPaused()) {
            countdownTimer.resume();
        }
    }

    /**
     * Only pauses a running timer, so repeated pause requests are harmless.
     */
    private void pauseCountdown() {
        if (countdownTimer != null && !countdownTimer.isPaused()) {
            countdownTimer.pause();
        }
    }

    /**
     * currentIndex is updated first so that updateSoundButton and the show event below see the new
     * page.
     */
    private void selectSegment(int position) {
        int oldIndex = currentIndex;
        currentIndex = position;
        if (pagerAdapter != null) {
            // The old page is paused only on a real change; reselecting the same page just resumes
            // it.
            if (oldIndex >= 0 && oldIndex != position) {
                RewardPage oldPage = pagerAdapter.getPage(oldIndex);
                if (oldPage != null) oldPage.onPause();
            }
            RewardPage newPage = pagerAdapter.getPage(position);
            if (newPage != null) newPage.resume();
            // Exactly one page is marked active; every other page in range is marked inactive.
            for (int i = 0; i < segmentCount; i++) {

                RewardPage page = pagerAdapter.getPage(i);
                if (page != null) {
                    page.setActive(i == position);
                }
            }
        }
        updateSoundButton();
        if (listener != null) {
            MultiRewardCallback callback = (MultiRewardCallback) listener;
            // 每个广告单元首次展示时上报 show
            if (position >= 0 && position < callback.ad.adUnits.size()) {
                MilavexAdUnit unit = (MilavexAdUnit) callback.ad.adUnits.get(position);
                // hasShowed on the unit guards the show event, so swiping back to a page does not
                // report it again.
                if (unit != null && !unit.hasShowed) {
                    unit.hasShowed = true;
                    EventTracker tracker = callback.ad.getEventTracker();
                    if (tracker != null) {
                        HashMap map = RewardEventHelper.buildParams(callback.ad, unit);
                        ((EventTrackerImpl) tracker).track(unit, "show", map);
                    }
                }
            }
        }
        // Reaching the second page of an image ad grants the reward at once if it was not yet
        // reached and skipping is still enabled; it sets rewardNotified so checkRewardReached will
        // not repeat it.
        if (position == 1 && !adUnit.isVideoAd() && !isRewardReached() && skipEnabled) {
            rewardNotified = true;
            if (countdownText != null) {
                countdownText.setText("\u60a8\u5df2\u6210\u529f\u83b7\u5f97\u5956\u52b1");
            }
            if (listener != null) {
                MultiRewardCallback callback = (MultiRewardCallback) listener;
                callback.ad.container.requestHideSkipButton();
                callback.onRewardVerified();
            }
        }

        // On the last page there is nothing further to swipe to, so the hint is stopped.
        if (position == segmentCount - 1) {
            // 最后一页，立即隐藏上滑提示
            if (slideUpView != null) {
                slideUpView.stopAnimation();
                slideUpView.setVisibility(GONE);
            }
        }

    }

    /**
     * skipTotalTime of 100 shows the close button instead of skip from the start; any other value
     * shows skip.
     */
    private void initSkipButton() {
        if (skipButton == null || closeButton == null) return;
        boolean enabled = adUnit != null && adUnit.skipTotalTime == 100;
        setSkipVisible(enabled);

        skipButton.setOnClickListener(this::onSkipButtonClick);
    }

    private void onSkipButtonClick(View v) {
        showSkipDialog(false);
    }

    /**
     * isSkipAfterReward true builds the dialog without a remaining time and makes Continue go
     * through handleClickArea instead of replaying.
     */
    private void showSkipDialog(boolean isSkipAfterReward) {
        // A dialog already on screen is left as is, so double taps do not stack dialogs.
        if (skipDialog != null && skipDialog.isShowing()) {
            return;
        }

        try {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return; // Skip dialog requires a valid Activity context, return safely if not available

            // A plain skip with no time remaining shows no dialog.
            if (remainingTime <= 0 && !isSkipAfterReward) {
                return;
            }

            // Countdown and page are paused before the dialog appears and are resumed by Continue,
            // or left stopped when Exit closes the container.
            pauseCountdown();

            if (pagerAdapter != null && currentIndex >= 0) {
                RewardPage page = pagerAdapter.getPage(currentIndex);
                if (page != null) page.onPause();
            }

            if (isSkipAfterReward) {
                skipDialog = new SkipInterceptDialog(activity);
            } else {
                skipDialog = new SkipInterceptDialog(activity, remainingTime);
            }

            skipDialog.setListener(new SkipInterceptDialog.Listener() {
                @Override
                public void onExit() {
                    MultiRewardContainer.this.close();
                }

                @Override
                public void onContinue() {
                    if (isSkipAfterReward) {
                        MultiRewardContainer.this.handleClickArea("8");
                        return;
                    }

                    // Continue resumes the countdown, replays the current page and zeroes its
                    // rewardOpenAppTime before resuming it.
                    cancelCountdown();

                    if (pagerAdapter != null && currentIndex >= 0) {
                        RewardPage page = pagerAdapter.getPage(currentIndex);
                        if (page != null) {
                            page.replay();
                            page.adUnit.rewardOpenAppTime = 0;
                            page.resume();
                        }
                    }
                }
            });

            skipDialog.show();
            Logger.debug("MultiRewardContainer", "show SkipInterceptDialog");
        } catch (Exception e) {
            Logger.warn("MultiRewardContainer", "Failed to show skip intercept dialog: " + e.getMessage());
            cancelCountdown();
            if (pagerAdapter != null && currentIndex >= 0) {
                RewardPage page = pagerAdapter.getPage(currentIndex);
                if (page != null) page.resume();
            }
        }
    }

    private void onCloseButtonClick(View v) {
        handleClick(currentPageView());
    }

    /**
     * State is read from the view tag, not the muted field; a view without a tag is ignored.
     */
    private void toggleSound(View v) {
        if (v.getTag() == null) return;
        if ("sound_on".equals(v.getTag())) {
            muted = true;
            soundButton.setImageResource(ResourceUtil.getDrawableId(getContext(), "milavex_image_ad_sound_off"));
            soundButton.setTag("sound_off");
        } else {
            muted = false;
            soundButton.setImageResource(ResourceUtil.getDrawableId(getContext(), "milavex_image_ad_sound_on"));
            soundButton.setTag("sound_on");
        }
        applyMute(muted);
    }

    /**
     * Only the current page's player is muted; other pages get the state when updateSoundButton
     * runs on selection.
     */
    private void applyMute(boolean muted) {
        if (pagerAdapter != null && currentIndex >= 0) {
            BaseRewardView page = pagerAdapter.getPage(currentIndex);
            if (page != null && page.videoPlayer != null) {
                page.videoPlayer.setMute(muted);
            }
        }
    }

    /**
     * Returns null before a page is selected or when the page has no content view.
     */
    private View currentPageView() {
        if (pagerAdapter != null && currentIndex >= 0) {
            BaseRewardView page = pagerAdapter.getPage(currentIndex);
            return page != null ? page.contentView : null;
        }
        return null;
    }

    /**
     * The sound button is shown only when the current page has a video player, and the stored mute
     * state is reapplied to that player.
     */
    private void updateSoundButton() {
        if (soundButton == null) return;
        boolean hasPage = pagerAdapter != null && currentIndex >= 0;
        BaseRewardView page = hasPage ? pagerAdapter.getPage(currentIndex) : null;
        boolean visible = page != null && page.videoPlayer != null;
        int videoVisibility = View.GONE;
        if (visible) {
            videoVisibility = View.VISIBLE;
            applyMute(muted);
        } else {
            videoVisibility = View.GONE;
        }

        soundButton.setVisibility(videoVisibility);
        soundButton.setImageResource(ResourceUtil.getDrawableId(getContext(), muted ? "milavex_image_ad_sound_off" : "milavex_image_ad_sound_on"));
        soundButton.setTag(muted ? "sound_off" : "sound_on");
    }

    /**
     * Close and skip are mutually exclusive: true shows close and hides skip, false does the
     * opposite.
     */
    private void setSkipVisible(boolean v1) {
        closeButton.setVisibility(v1 ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(v1 ? View.GONE : View.VISIBLE);
    }

    private void hideSkipButton() {
        setSkipVisible(true);
        skipEnabled = false;
        Logger.debug("RewardView_one", "Skip button hidden ");
    }

    /**
     * Posting onto the skip button's queue makes the hide run on the UI thread; once skipEnabled
     * is false, later requests are dropped.
     */
    public void requestHideSkipButton() {
        if (skipButton != null && closeButton != null && skipEnabled) {
            skipButton.post(this::hideSkipButton);
        }
    }

    public void notifyClose() {
        if (listener != null) {
            ((MultiRewardCallback) listener).onClose();
        }
    }

    public void startCountdown(long firstSegmentDurationMs, long totalNativeDurationMs) {
        startTotalCountdown(firstSegmentDurationMs, totalNativeDurationMs);
    }

    /**
     * Resets currentIndex to -1 so the first selectSegment treats page 0 as new; an empty list or
     * a null first unit stops setup after logging.
     */
    public void initAdUnits(@NonNull List<MilavexAdUnit> units, @Nullable RewardListener listener) {
        this.adUnits = units;
        this.segmentCount = units.size();
        this.listener = listener;
        this.currentIndex = -1;

        if (segmentCount <= 0) {
            Logger.error("MultiRewardContainer init with empty adUnits");
            return;
        }
        MilavexAdUnit firstAdUnit = units.get(0);
        if (firstAdUnit == null) {
            Logger.error("MultiRewardContainer firstAdUnit is empty adUnits");
            return;
        }

        this.adUnit = firstAdUnit;
        this.rewardConfig = firstAdUnit.getAdConfig() instanceof RewardConfig ? (RewardConfig) firstAdUnit.getAdConfig() : null;
        // Setup runs only when the pager and skip button were found in the layout.
        if (segmentPager != null && skipButton != null) {
            segmentPager.setScrollEnabled(true);
            pagerAdapter = new RewardPagerAdapter(getContext(), units, this);
            segmentPager.setAdapter(pagerAdapter);
            segmentPager.setPageListener(new VerticalSegmentPager.PageListener() {
            });
            // Selecting page 0 before setupLayout means the sound button is refreshed again at the
            // end, after muted has been read from the config.
            selectSegment(0);
            setupLayout();
            initSkipButton();
            setupCloseListeners();
            updateSoundButton();
            slideUpView.startAnimation();
        } else {
            Logger.error("MultiRewardContainer init: viewPager or closeButton is null, ensure layout is inflated");
        }
    }

    /**
     * By default close clicks the current page view; an image ad that already reached its reward
     * gets a close button that claims the reward instead.
     */
    public void setupCloseListeners() {
        closeButton.setOnClickListener(this::onCloseButtonClick);
        // 图片广告已达到奖励条件：关闭按钮改为领取奖励
        if (!adUnit.isVideoAd() && isRewardReached()) {
            setSkipVisible(true);
            leftTimeLayout.setVisibility(View.VISIBLE);
            countdownText.setText("\u70b9\u51fb\u7acb\u5373\u9886\u53d6\u5956\u52b1");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiRewardContainer container = MultiRewardContainer.this;
                    // Unless the ad was clicked or skipTotalTime is 100, claiming first shows the
                    // after-reward skip dialog.
                    if (!container.adClicked) {
                        MilavexAdUnit unit = container.adUnit;
                        if (unit != null && unit.skipTotalTime != 100) {
                            container.showSkipDialog(true);
                            return;
                        }
                    }
                    // Falls back to the container itself when no page view is available.
                    container.handleClick(container.currentPageView() != null ? MultiRewardContainer.this.currentPageView() : MultiRewardContainer.this);
                }
            });
        }
    }

    /**
     * Every page gets the same progress, not only the visible one, so swiping shows a consistent
     * value.
     */
    public void setCountdownProgress(int progress) {
        if (pagerAdapter == null) return;
        for (int i = 0; i < segmentCount; i++) {
            RewardPage page = pagerAdapter.getPage(i);
            if (page != null) {
                page.updateCountdown(true, progress);
                page.refresh();
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // --- lifecycle ---
    @Override
    public void resume() {
        // The countdown is resumed only when no skip dialog is open and setPaused has not paused
        // the container.
        super.resume();
        if (pagerAdapter != null && currentIndex >= 0) {
            RewardPage page = pagerAdapter.getPage(currentIndex);
            if (page != null) {
                page.resume();
                boolean isDialogShowing = (skipDialog != null && skipDialog.isShowing());
                // 如果没有弹窗，并且代码逻辑认为不应该是暂停状态，就执行恢复倒计时
                if (!isDialogShowing && !paused) {
                    cancelCountdown();
                }
            }
        }
    }

    /**
     * Pauses the countdown before the current page so the timer does not run while the page is
     * stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseCountdown();
        if (pagerAdapter != null && currentIndex >= 0) {
            RewardPage page = pagerAdapter.getPage(currentIndex);
            if (page != null) page.onPause();
        }
    }

    /**
     * Stops the hint, dismisses an open dialog and drops the adapter, pager, units and listener,
     * after which page-related calls do nothing.
     */
    public void destroy() {
        super.release();
        if (slideUpView != null) slideUpView.stopAnimation();
        if (skipDialog != null && skipDialog.isShowing()) {
            try {
                skipDialog.dismiss();
            } catch (Exception e) {
                Logger.warn("MultiRewardContainer", "dismiss dialog error: " + e.getMessage());
            }
            skipDialog = null;
        }
        if (pagerAdapter != null) pagerAdapter.release();
        pagerAdapter = null;
        segmentPager = null;
        adUnits = null;
        listener = null;
    }

    /**
     * Same teardown as destroy, run through the overridden release.
     */
    @Override
    public void release() {
        super.release();
        if (slideUpView != null) slideUpView.stopAnimation();
        if (skipDialog != null && skipDialog.isShowing()) {
            try {
                skipDialog.dismiss();
            } catch (Exception e) {
                Logger.warn("MultiRewardContainer", "dismiss dialog error: " + e.getMessage());
            }
            skipDialog = null;
        }
        if (pagerAdapter != null) pagerAdapter.release();
        pagerAdapter = null;
        segmentPager = null;
        adUnits = null;
        listener = null;
    }

    /**
     * The timer is stopped before the listener's onClose and the base close; any error is logged
     * instead of thrown.
     */
    @Override
    public void close() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.release();
                countdownTimer = null;
            }
            // The listener is cast to MultiRewardCallback without a check.
            if (listener != null) ((MultiRewardCallback) listener).onClose();
            super.close();
        } catch (Throwable throwable) {
            Logger.error("RewardBase close error ", throwable);
        }
    }

    /**
     * Inflates a fresh copy of the multi reward layout that is returned but not attached here.
     */
    @Override
    public View createView(Context ctx) {
        return FrameLayout.inflate(ctx, ctx.getResources().getIdentifier("milavex_layout_multi_reward", "layout", ctx.getPackageName()), null);
    }

    // 滑动到下一页
    public void scrollToNextPage(int currentIndex, int totalCount) {
        // The currentIndex parameter is used rather than the field; e.g. with totalCount 3, index
        // 2 returns and index 1 scrolls smoothly to 2.
        if (currentIndex >= totalCount - 1) {
            // 已经是最后一页，无法继续滑动
            return;
        }

        int nextIndex = currentIndex + 1;
        if (segmentPager != null && nextIndex < totalCount) {
            // 平滑滚动到下一页
            segmentPager.setCurrentItem(nextIndex, true);
        }
    }

    /**
     * Carries no methods; callers cast it to MultiRewardCallback before use.
     */
    public interface RewardListener {}

}
