// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavex.sdk.applist.CountdownTimer;
import com.milavex.sdk.applist.EventTrackerImpl;
import com.milavex.sdk.applist.RewardConfig;
import com.milavex.sdk.applist.SessionManager;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

/** Base of the reward page views: the shared views, countdown state and lifecycle hooks. */
public class BaseRewardView extends FrameLayout {
    /** User interaction state of a page, reported with its events. */
    public static class InteractionState {
        public boolean skipAllowed;
        public int clickCount;

        public HashMap<String, Object> toReportData() {
            HashMap<String, Object> data = new HashMap<>();
            data.put("click_count", clickCount);
            return data;
        }
    }

    /** Video player of a page. */
    public interface VideoPlayer {
        void setMute(boolean mute);
    }

    public View rootView;
    public View contentView;
    public View skipButton;
    public View closeButton;
    public View rightLayout;
    public View leftTimeLayout;
    public ImageView soundButton;
    public TextView countdownText;
    public VideoPlayer videoPlayer;
    public MilavexAdUnit adUnit;
    public RewardConfig rewardConfig;
    public CountdownTimer countdownTimer;
    public long remainingTime;
    public int remainingSeconds;
    public long elapsedMs;
    public boolean rewardNotified;
    public boolean rewardReached;
    public boolean adClicked;
    public final InteractionState interactionState = new InteractionState();
    private final EventTrackerImpl tracker = new EventTrackerImpl();

    public BaseRewardView(Context context) {
        super(context);
    }

    protected boolean isSkippable() {
        return interactionState.skipAllowed;
    }

    protected MilavexAdUnit currentAdUnit() {
        return adUnit;
    }

    protected void checkRewardReached() {
    }

    public boolean isRewardReached() {
        return rewardReached;
    }

    public boolean isSkipVisible() {
        return skipButton != null && skipButton.getVisibility() == View.VISIBLE;
    }

    public SessionManager getSessionManager() {
        return adUnit != null ? adUnit.getSessionManager() : null;
    }

    public EventTrackerImpl sessionTracker() {
        return tracker;
    }

    /** A click on the ad content; the landing handling lives in the missing SDK core. */
    public void handleClick(View view) {
        adClicked = true;
        interactionState.clickCount++;
    }

    public void handleClickArea(String area) {
        handleClick(this);
    }

    public View createView(Context context) {
        return null;
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void close() {
    }

    public void release() {
        if (countdownTimer != null) {
            countdownTimer.release();
            countdownTimer = null;
        }
    }

    public void releaseResources() {
        release();
    }
}
