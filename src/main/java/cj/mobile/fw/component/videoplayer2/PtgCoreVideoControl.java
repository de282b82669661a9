/*
 * Bridges a PtgCoreVideo player to a VideoPlayerListener by turning player state codes into
 * progress callbacks. A runnable on the handler reads position and duration, reports them and
 * reposts itself a second later. State changes and window visibility start or stop that loop, and
 * every state code is then forwarded to the listener. The player must be attached with
 * setVideoPlayer before anything starts the loop, because the runnable and the code-7 branch read
 * it without a null check.
 */
package cj.mobile.fw.component.videoplayer2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ad.mobile.VideoPlayerListener;
import cj.mobile.fw.component.videoplayer2.parent.PtgCoreVideoParentControl;
import ad.mobile.VideoInfo;

public class PtgCoreVideoControl extends PtgCoreVideoParentControl implements View.OnClickListener {
    /**
     * Bound to the looper of the thread that constructs the view; the runnable and both start/stop
     * helpers use this one handler, so removeCallbacks cancels the loop.
     */
    public final Handler handler = new Handler();
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            int position = videoPlayer.getCurrentPosition();
            int duration = videoPlayer.getDuration();
            if (playerListener != null) {
                playerListener.onProgress(duration, position);
            }
            // Dropping any pending copy before reposting keeps at most one tick queued, so an
            // extra post from a start call cannot double the rate.
            handler.removeCallbacks(this);
            handler.postDelayed(progressRunnable, 1000);
        }
    };
    public PtgCoreVideo videoPlayer;
    public VideoPlayerListener playerListener;

    public PtgCoreVideoControl(Context context) {
        this(context, null);
    }

    public PtgCoreVideoControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtgCoreVideoControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PtgCoreVideo getVideoPlayer() {
        return videoPlayer;
    }
    public VideoInfo info;
    @Override
    public VideoInfo getInfo() {
        return info;
    }

    @Override
    public void setInfo(VideoInfo info) {
        this.info = info;
    }

    @Override
    public void setVideoPlayer(PtgCoreVideo videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final void onPlayerStateChanged(int playerState) {
        // Codes -1, 0 and 4 halt the loop, 3 and 10 start it, and 7 halts it and reports the
        // duration as both values so the listener sees the bar end full even if the last tick fell
        // short; other codes leave the loop as it is.
        switch (playerState) {
            case -1:
            case 0:
                // 停止进度刷新。
                stopProgressUpdates();
                break;
            case 3:
                // 启动每秒一次的进度回调。
                startProgressUpdates();
                break;
            case 4:
                // 停止进度刷新。
                stopProgressUpdates();
                break;
            case 7:
                // 停止进度刷新，并以总时长上报进度。
                stopProgressUpdates();
                int duration = videoPlayer.getDuration();
                if (playerListener != null) {
                    playerListener.onProgress(duration, duration);
                }
                break;
            case 10:
                // 启动进度刷新。
                startProgressUpdates();
                break;
        }
        // Runs after the progress handling, so for code 7 the listener gets the final progress
        // before the state change.
        if (playerListener != null) {
            playerListener.onStateChanged(playerState);
        }
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onBufferingUpdate() {
    }

    @Override
    public final void onSeekComplete() {
    }

    @Override
    public final void onVideoSizeChanged() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void reset() {
        stopProgressUpdates();
    }

    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (videoPlayer == null) {
            return;
        }
        // View.VISIBLE is 0, so a hidden or gone window pauses playback and stops the ticks.
        if (visibility != 0) {
            videoPlayer.pause();
            stopProgressUpdates();
            return;
        }
        // When the window is visible again, ticks resume only if playback has not reached the end
        // and the player reports status 3; playback itself is not resumed here.
        if (videoPlayer.getCurrentPosition() != videoPlayer.getDuration()) {
            if (videoPlayer.getCurrStatus() == 3) {
                startProgressUpdates();
            }
        }
    }

    private void notifyDurationChanged() {
        int duration = videoPlayer.getDuration();
        if (playerListener != null) {
            playerListener.onProgress(duration, duration);
        }
    }

    private void startProgressUpdates() {
        // Removing first means repeated starts never stack loops, and post runs the first tick at
        // once rather than after a second.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public static void releaseStatic() {
    }
}
