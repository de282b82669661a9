/*
 * Plays an ad creative's video inside a TextureView through one lazily created MediaPlayer, and
 * reports its lifecycle to the owning AdWebView's serverResponse and viewImplementation.
 * loadCreative checks the URL, copies the geometry, picks the scale mode, sets the volume and
 * layout, and installs the completion, info and error listeners. start then registers this view
 * with the view implementation, starts the timers and, for non-splash ads, calls loadVideo, which
 * sets the data source and prepares the player asynchronously. onPrepared starts playback only
 * when the view and its window are both visible, and later visibility callbacks move playbackState
 * between NRF_START and NRF_PAUSE. While the video plays, a Handler ticks every second to report
 * the quarter, half and three-quarter points.
 */
package cj.mobile.zy.ad.internal.video;

import android.annotation.SuppressLint;
import android.content.MutableContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import cj.mobile.zy.R;
import cj.mobile.zy.ad.timer.CountDownListener;
import cj.mobile.zy.ad.timer.CountDownTimer;
import cj.mobile.zy.ad.ResultListener;
import cj.mobile.zy.ad.internal.AdMediaType;
import cj.mobile.zy.ad.internal.AppConfig;
import cj.mobile.zy.ad.internal.activity.AdActivity;
import cj.mobile.zy.ad.internal.cache.VideoCache;
import cj.mobile.zy.ad.internal.utilities.HaoboLog;
import cj.mobile.zy.ad.internal.utilities.StringUtil;
import cj.mobile.zy.ad.internal.utilities.ViewUtil;
import cj.mobile.zy.ad.internal.view.AdWebView;
import cj.mobile.zy.ad.internal.view.InterstitialAdViewImpl;
import cj.mobile.zy.ad.internal.view.TouchHandler;
import cj.mobile.zy.ad.internal.view.VideoHost;
import cj.mobile.zy.ad.model.ClickEvent;
import cj.mobile.zy.ad.utils.log.LyLogger;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * Methods that use player directly, such as the getters, reset, release and isPlaying, assume the
 * player exists. They may only run after loadCreative or a setDataSource call has created it, and
 * before release has set it to null.
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
public class AdVideoView extends TextureView implements
        MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener,
        VideoHost {

    // Created in ensurePlayer and set back to null in release; the next ensurePlayer builds a
    // fresh one.
    public MediaPlayer player;
    // These four values are copied from the AdWebView in loadCreative and are in creative units;
    // loadCreative converts them to pixels with AppConfig's scale factors.
    public int creativeLeft;
    public int creativeTop;
    public int creativeWidth;
    public int creativeHeight;
    // Copied from the AdWebView in loadCreative; this class only stores and returns it.
    public int refreshInterval;
    public boolean closed = false;
    // Set true on the first rendering-start or buffering-end info event. The completion listener
    // calls onVideoCompleted only when it is true, and it limits the info listener to starting the
    // reward timer once.
    public boolean completed = false;
    // Set true when playback completes; after that onPause and onResume do nothing, so later
    // visibility changes cannot restart a finished video.
    public boolean userPaused = false;
    // Video length in whole seconds, set in onPrepared by integer division of the duration in
    // milliseconds. It is -1 until then; a 900 ms clip gives 0 and is reported as an error.
    public int playTime = -1;
    // Built in start; once it exists onTouchEvent forwards every touch to it.
    public TouchHandler tHandler;
    public cj.mobile.zy.ad.internal.view.AdWebView view;
    // Holds whether the window and this view were both last seen VISIBLE; onPrepared reads it to
    // choose between playing at once and waiting in NRF_PAUSE.
    public boolean windowVisible = false;
    public boolean muted = false;
    public String videoUrl;
    public boolean clickable = false;
    // Stays NRF_NONE until onPrepared runs, so onPause and onResume ignore visibility changes that
    // happen before the video is ready.
    public PlaybackState playbackState = PlaybackState.NRF_NONE;
    // Supplied from outside through setCountDownTimer; it is paused and resumed together with
    // playback and with buffering info events.
    public CountDownTimer countDownTimer;
    // Created lazily by the info listener the first time it pauses a running countDownTimer; when
    // it finishes it resumes countDownTimer.
    public CountDownTimer rewardTimer;
    // FIT_CENTER by default, and reset to it on each loadCreative before the ad extras may
    // override it.
    public cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_CENTER;
    // Both are created in initPlayerCallbacks; release removes every pending callback and nulls
    // the Handler, which ends the progress polling.
    @SuppressWarnings("SpellCheckingInspection")
    public Handler mHandlerProgress;
    @SuppressWarnings("SpellCheckingInspection")
    public Runnable progressRunnable;
    // Passed unchanged to reportClick on each click; only setOpt sets it.
    public int option = 0;

    // The TouchHandler, the listeners and the later registrations all go through adWebView. If its
    // implementation already exists, this view registers itself there straight away.
    public AdVideoView(cj.mobile.zy.ad.internal.view.AdWebView adWebView)
    {
        // A MutableContextWrapper allows the base context to be swapped later without recreating
        // the view.
        super(new MutableContextWrapper(adWebView.getContextFromMutableContext()));
        view = adWebView;
        if (view.viewImplementation != null) {
            view.viewImplementation.setAdVideoView(this);
        }
    }

    public enum PlaybackState {
        NRF_NONE,
        NRF_START,
        NRF_PAUSE;
    }

    // On first use, creates the player and hooks up the size and surface callbacks. On later calls
    // it resets the existing player to the idle state, which MediaPlayer requires before a new
    // setDataSource. The surface listener is attached only when the player is first created.
    private void ensurePlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnVideoSizeChangedListener(this);
            setSurfaceTextureListener(this);
        } else {
            reset();
        }
    }

    // Must run after a data source is set, because it ends by calling prepareAsync. It also
    // creates a new progress Handler and runnable each time.
    private void initPlayerCallbacks() {
        mHandlerProgress = new Handler();
        progressRunnable = new Runnable() {
            @SuppressWarnings("SpellCheckingInspection")
            @Override
            public void run() {
                // The tick runs only while the player is playing with a known duration. Otherwise
                // it does not reschedule itself, and polling stops until triggerProgressUpdate is
                // called again.
                if (player != null && player.isPlaying() && player.getDuration() > 0) {
                    int duration = player.getDuration();
                    int currentPosition = player.getCurrentPosition();
                    LyLogger.log("LYAd", "currentPosition:" + currentPosition + "/" + duration);
                    int type = 0;
                    // Compares the position in whole seconds with the quarter points in seconds.
                    // For a 20000 ms video the marks are 20000/4000 = 5, 20000/2000 = 10 and
                    // 3*20000/4000 = 15, so a tick at 5400 ms (5 s) reports type 1. For clips
                    // under 4000 ms the first mark is 0 s.
                    if (currentPosition / 1000 == duration / 4000) {
                        type = 1;
                    } else if (currentPosition / 1000 == (duration / 2000)) {
                        type = 2;
                    } else if (currentPosition / 1000 == (3 * duration / 4000)) {
                        type = 3;
                    }
                    // Type 0 means the current second is not a quarter mark, so nothing is
                    // reported.
                    if (type > 0) {
                        if (null != view && null != view.serverResponse) {
                            view.serverResponse.reportProgress(type);
                        }
                    }
                    LyLogger.log("LYAd", "video progress:" + type);
                    triggerProgressUpdate();
                }
            }
        };
        prepareWithListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The video's width and height are known only after preparation, so the scale
                // transform is applied here rather than when the source is set.
                setScalableType(scaleType);
                playTime = mediaPlayer.getDuration() / 1000;
                Log.d("LYAd","mPlayTime:" + playTime);
                // If the view is hidden, playback waits in NRF_PAUSE; a later updateVisibility
                // then calls onResume, which starts it.
                if (windowVisible) {
                    HaoboLog.e(HaoboLog.baseLogTag, "Video start called!");
                    play();
                    playbackState = PlaybackState.NRF_START;
                    if (view != null && view.serverResponse != null) {
                        view.serverResponse.onVideoStart();
                    }
                    triggerProgressUpdate();
                } else {
                    playbackState = PlaybackState.NRF_PAUSE;
                }
                // A zero or negative whole-second length is shown as error 80202, even though the
                // branch above may already have started playback.
                if (playTime <= 0) {
                    Log.e("LYAd_Video", "Video Play Time = 0");
                    if (null != view) {
                        if (null != view.viewImplementation) {
                            view.viewImplementation.showError(80202);
                        }
                    }
                }
            }
        });
    }

    // Passes the descriptor's offset and length to the player, then closes the descriptor; the
    // player does not need it kept open once setDataSource returns.
    private void setDataSource(@NonNull AssetFileDescriptor afd) throws IOException {
        setDataSourceRange(afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getLength());
        afd.close();
    }

    @Override
    public void destroy() {
        // When this view is attached, removing it from its parent detaches it from the window, and
        // onDetachedFromWindow then releases the player.
        stop();
        ViewUtil.removeChildFromParent(this);
    }

    // Returns the new mute state. Unmuting restores volume 1, not the AppConfig volume chosen in
    // loadCreative.
    public boolean toggleMute() {
        muted = !muted;
        if (muted) {
            setVolume(0, 0);
        } else {
            setVolume(1, 1);
        }
        return muted;
    }

    @Override
    public int getCreativeHeight() {
        return creativeHeight;
    }

    public int getCreativeLeft() {
        return creativeLeft;
    }

    public int getCreativeTop() {
        return creativeTop;
    }

    @Override
    public int getCreativeWidth() {
        return creativeWidth;
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public void loadVideo() {

        // An empty or null URL returns without loading or reporting anything.
        if (TextUtils.isEmpty(videoUrl))
            return;

        try {
            VideoCache videoCache = AppConfig.getInstance().getVideoCache();
            // A cached video plays from a local descriptor; otherwise the URL goes to the player
            // directly.
            if (videoCache != null && videoCache.contains(videoUrl)) {

                setDataSource(videoCache.getCachedDescriptor(videoUrl));

            } else {

                setDataSource(videoUrl);

            }
            // Follows setDataSource because it ends with prepareAsync.
            initPlayerCallbacks();
            // Splash ads skip the video request. For other types, the reported flag is passed on
            // to the ad dispatcher's onVideoResult.
            if (view.viewImplementation.getMediaType() != AdMediaType.SPLASH) {
                view.serverResponse.requestVideo(this, view.viewImplementation.isFirstClick(), new ResultListener() {
                    @Override
                    public void onResult(boolean isReported) {
                        if (null != view) {
                            if (null != view.viewImplementation) {
                                if (null != view.viewImplementation.getAdDispatcher()) {
                                    view.viewImplementation.getAdDispatcher().onVideoResult(isReported);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while setting the source, preparing or requesting is logged and shown as
            // error 80202, with no retry.
            Log.e("LYAd_Video", "video play fail："+e.getMessage());
            HaoboLog.e(HaoboLog.videoLogTag, HaoboLog.getString(R.string.failed_video_load, videoUrl, e.getMessage()));
            if (null != view) {
                if (null != view.viewImplementation) {
                    view.viewImplementation.showError(80202);
                }
            }
        }
    }

    // Closes the web view's ad first, then records the closed state that isClosed returns.
    public void markClosed() {
        if (view != null) {
            view.closeAd();
        }
        closed = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void start() {
        // Nothing is set up unless both the web view and its implementation exist.
        if (null != view) {
            if (null != view.viewImplementation) {
                if (view.viewImplementation.serverResponse != null) {
                    // Clickability comes from the server response; if that response is null, the
                    // field keeps its previous value, which is false by default.
                    clickable = view.viewImplementation.serverResponse.isClickable();
                }
                tHandler = new TouchHandler(view, clickable, new TouchHandler.TouchListener() {
                    @Override
                    public void onClick(final View view, final ClickEvent clickEvent) {
                        dispatchClick(clickEvent);
                    }
                });
                view.setVisibility(View.VISIBLE);

                // Registers this view as the implementation's player, video host and touch target,
                // which lets the implementation drive pause, resume and clicks.
                view.viewImplementation.registerPlayer(this);
                view.viewImplementation.registerVideoHost(this);
                view.viewImplementation.registerTouch(this);

                // Everything below, including loadVideo, runs only when the web view has auto
                // close.
                if (view.hasAutoClose()) {
                    if (view.viewImplementation.getMediaType() == AdMediaType.INTERSTITIAL || view.viewImplementation.getMediaType() == AdMediaType.FULLSCREEN) {
                        // Interstitial and fullscreen ads start a countdown with the skip-button
                        // time and the auto-close time.
                        view.viewImplementation.startCountdown(view.getShowSkipBtnTime(), view.getAutoCloseTime(), this);
                    } else if (view.viewImplementation.getMediaType() == AdMediaType.REWARD) {
                        // The reward timer's auto-close time is capped by playTime: auto-close 30
                        // with playTime 15 gives 15. playTime holds the value set by the last
                        // onPrepared, or -1 if none has run.
                        view.viewImplementation.startRewardTimer(playTime, view.getShowSkipBtnTime(), Math.min(view.getAutoCloseTime(),playTime));
                    }
                    view.viewImplementation.setVideoMuted(this, muted);
                    view.viewImplementation.setAdWebView(view);
                    view.viewImplementation.attachVideoView(this);
                    // Splash ads are not loaded from here.
                    if (view.viewImplementation.getMediaType() != AdMediaType.SPLASH) {
                        loadVideo();
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        destroy();
    }

    // Stops playback if it is running, then releases the player, which also ends the progress
    // polling; player is null afterwards.
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player == null) {
            return;
        }
        if (isPlaying()) {
            stop();
        }
        release();
    }

    // Pauses only from NRF_START and only before completion has set userPaused. pause also reports
    // onVideoPause to the server response.
    @Override
    public void onPause() {
        if (!userPaused) {
            if (playbackState == PlaybackState.NRF_START) {
                pause();
                if (null != countDownTimer) {
                    countDownTimer.pause();
                }
                playbackState = PlaybackState.NRF_PAUSE;
            }
        }
    }

    // Resumes only from NRF_PAUSE. onPrepared sets that state when it ran while the view was
    // hidden, so this is also how such a video first starts.
    @Override
    public void onResume() {
        if (!userPaused) {
            if (playbackState == PlaybackState.NRF_PAUSE) {
                play();
                if (null != countDownTimer) {
                    countDownTimer.resume();
                }
                playbackState = PlaybackState.NRF_START;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // If player is null when the texture arrives, the new surface is never given to a player.
        Surface playerSurface = new Surface(surface);
        if (player != null) {
            player.setSurface(playerSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    // Returning false tells TextureView not to release the SurfaceTexture itself.
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // Size changes are ignored; the transform is applied only through setScalableType.
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before start has built the TouchHandler, touches get the default TextureView handling.
        if (tHandler != null) {
            return tHandler.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    // Both visibility callbacks feed the same check, so playback runs only when the view and its
    // window are both VISIBLE.
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateVisibility(getWindowVisibility(), visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisibility(visibility, getVisibility());
    }

    // Both the asset loader and the raw-resource loader go through the descriptor overload, which
    // closes the descriptor.
    public void setAssetData(@NonNull String asset) throws IOException {
        setDataSource(getContext().getAssets().openFd(asset));
    }

    public void setCountDownTimer(CountDownTimer countDownTimer){
        this.countDownTimer = countDownTimer;
    }

    public void setCreativeLeft(int creativeLeft) {
        this.creativeLeft = creativeLeft;
    }

    public void setCreativeTop(int creativeTop) {
        this.creativeTop = creativeTop;
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    // These three setters use player directly, so loadCreative calls ensurePlayer before it
    // installs its listeners.
    public void setOnCompletionListener(@Nullable MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(@Nullable MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnInfoListener(@Nullable MediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOpt(int opt) {
        this.option = opt;
    }

    public void setRawData(@RawRes int resId) throws IOException {
        setDataSource(getResources().openRawResourceFd(resId));
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    // Applies the new type at once using the current video size; applyTransform skips it while
    // that size is 0.
    public void setScalableType(cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType scaleType){
        this.scaleType = scaleType;
        applyTransform(getVideoWidth(), getVideoHeight());
    }

    //MediaPlayer

    public void play() {
        if (player != null)
            player.start();
    }

    public void stop() {
        if (player != null)
            player.stop();
    }

    // Returns the player to idle and drops its data source; needs a non-null player.
    public void reset() {
        player.reset();
    }

    // Order matters: reset and the Handler cleanup run before release, and player is set to null
    // last so later calls see no player.
    public void release() {
        reset();
        if (mHandlerProgress != null) {
            mHandlerProgress.removeCallbacksAndMessages(null);
            mHandlerProgress = null;
        }

        progressRunnable = null;
        player.release();
        player = null;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private void triggerProgressUpdate() {
        // Removing all pending messages before posting keeps at most one tick queued, one second
        // ahead.
        if (mHandlerProgress != null && progressRunnable != null) {
            mHandlerProgress.removeCallbacksAndMessages(null);
            mHandlerProgress.postDelayed(progressRunnable, 1000);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            // Every pause, including one caused by a visibility change, reports onVideoPause.
            view.serverResponse.onVideoPause();
        }
    }

    // Each setDataSource overload calls ensurePlayer first, so the player is created or reset to
    // idle before the source is set.
    public void setDataSource(@NonNull String path) throws IOException {
        ensurePlayer();
        player.setDataSource(path);
    }

    public void setDataSource(@NonNull FileDescriptor fd) throws IOException {
        ensurePlayer();
        player.setDataSource(fd);
    }

    public void setDataSourceRange(@NonNull FileDescriptor fd, long offset, long length) throws IOException {
        ensurePlayer();
        player.setDataSource(fd, offset, length);
    }

    // Preparation is asynchronous; the listener, not this call, starts playback.
    public void prepareWithListener(@Nullable MediaPlayer.OnPreparedListener listener) throws IllegalStateException {
        player.setOnPreparedListener(listener);
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    // Private

    private void applyScaleMode(HashMap extendHashMap) {
        // A missing key keeps the current scaleType, and a present but unknown value falls back to
        // FIT_CENTER. Each known value maps to the ScaleType of the same name.
        if (extendHashMap.isEmpty())
            return;
        if (extendHashMap.containsKey("SCALE")) {
            String mode = (String) extendHashMap.get("SCALE");
            switch (mode) {
                case "FIT_XY":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_XY;
                    break;
                case "FIT_START":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_START;
                    break;
                case "FIT_CENTER":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_CENTER;
                    break;
                case "FIT_END":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_END;
                    break;
                case "LEFT_TOP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_TOP;
                    break;
                case "LEFT_CENTER":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_CENTER;
                    break;
                case "LEFT_BOTTOM":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_BOTTOM;
                    break;
                case "CENTER_TOP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_TOP;
                    break;
                case "CENTER":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER;
                    break;
                case "CENTER_BOTTOM":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_BOTTOM;
                    break;
                case "RIGHT_TOP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_TOP;
                    break;
                case "RIGHT_CENTER":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_CENTER;
                    break;
                case "RIGHT_BOTTOM":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_BOTTOM;
                    break;
                case "LEFT_TOP_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_TOP_CROP;
                    break;
                case "LEFT_CENTER_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_CENTER_CROP;
                    break;
                case "LEFT_BOTTOM_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.LEFT_BOTTOM_CROP;
                    break;
                case "CENTER_TOP_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_TOP_CROP;
                    break;
                case "CENTER_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_CROP;
                    break;
                case "CENTER_BOTTOM_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_BOTTOM_CROP;
                    break;
                case "RIGHT_TOP_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_TOP_CROP;
                    break;
                case "RIGHT_CENTER_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_CENTER_CROP;
                    break;
                case "RIGHT_BOTTOM_CROP":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.RIGHT_BOTTOM_CROP;
                    break;
                case "START_INSIDE":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.START_INSIDE;
                    break;
                case "CENTER_INSIDE":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.CENTER_INSIDE;
                    break;
                case "END_INSIDE":
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.END_INSIDE;
                    break;
                default:
                    scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_CENTER;
                    break;
            }
        }
    }

    // onResume runs before windowVisible becomes true. It depends only on playbackState, so this
    // order does not change the outcome.
    private void updateVisibility(int windowVisibility, int visibility) {
        if (windowVisibility == VISIBLE && visibility == VISIBLE) {
            onResume();
            windowVisible = true;
        } else {
            onPause();
            windowVisible = false;
        }
    }

    private void applyTransform(int videoWidth, int videoHeight) {
        // The video size is 0 before preparation, so no transform can be computed then.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        // Get calculated transform
        cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.VideoSize vs1 = new cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.VideoSize(getWidth(), getHeight());
        cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.VideoSize vs2 = new cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.VideoSize(videoWidth, videoHeight);
        cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator scaleCalculator = new cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator(vs1, vs2);
        // The calculator fits the video size into this view's current size; a null result leaves
        // the existing transform in place.
        Matrix transform = scaleCalculator.calculate(scaleType);

        // Apply transform
        if (null != transform) {
            setTransform(transform);
        }
    }

    private void dispatchClick(final ClickEvent clickEvent) {
        if (null != view) {
            if (null != view.viewImplementation) {
                if (null != view.viewImplementation.getAdDispatcher()) {
                    // impressionCount is incremented on every click that reaches a dispatcher, and
                    // onFirstClick fires only when isFirstClick is true.
                    view.viewImplementation.impressionCount++;
                    if (view.viewImplementation.isFirstClick()) {
                        view.viewImplementation.getAdDispatcher().onFirstClick();
                    }
                    // The browser preference is set on the server response before the click is
                    // reported with option and the first-click flag.
                    view.serverResponse.setOpensNativeBrowser(view.viewImplementation.getOpensNativeBrowser());
                    view.serverResponse.reportClick(this, option, view.viewImplementation.isFirstClick(), clickEvent);
                }
            }
        }
    }

    public void loadCreative(cj.mobile.zy.ad.internal.view.AdWebView adWebView, String adVideo) {
        // Three checks close the ad and show an error instead of loading: an empty value gives
        // 80200, a .jpg, .jpeg or .png ending gives 80201, and a string that is not a valid URI
        // gives 80201. The URI object is built only for this check.
        if (StringUtil.isEmpty(adVideo)) {
            markClosed();
            if (null != view) {
                if (null != view.viewImplementation) {
                    view.viewImplementation.showError(80200);
                }
            }
            return;
        } else if (adVideo.endsWith(".jpg") || adVideo.endsWith(".jpeg") || adVideo.endsWith(".png")) {
            markClosed();
            if (null != view) {
                if (null != view.viewImplementation) {
                    view.viewImplementation.showError(80201);
                }
            }
            return;
        }

        // Geometry is copied before the layout step below, which reads these fields through the
        // getters.
        creativeHeight = adWebView.getCreativeHeight();
        creativeWidth = adWebView.getCreativeWidth();
        creativeTop = adWebView.getCreativeTop();
        creativeLeft = adWebView.getCreativeLeft();
        refreshInterval = adWebView.getRefreshInterval();

        try {
            //noinspection Unused
            URI uri = new URI(adVideo);
        } catch (URISyntaxException | NullPointerException e) {
            HaoboLog.e(HaoboLog.videoLogTag, HaoboLog.getString(R.string.invalid_video_url, adVideo));
            markClosed();
            if (null != view) {
                if (null != view.viewImplementation) {
                    view.viewImplementation.showError(80201);
                }
            }
            return;
        }
        // Resetting here keeps a previous creative's scale mode from carrying over; the ad extras
        // may then override it.
        scaleType = cj.mobile.zy.ad.internal.video.ScaleMatrixCalculator.ScaleType.FIT_CENTER;
        HaoboLog.v(HaoboLog.videoLogTag, HaoboLog.getString(R.string.videoview_loading, adVideo));

        applyScaleMode(adWebView.getAdExtras());

        videoUrl = adVideo;

        // Creates the player now, or resets it, because setVolume and the listener setters below
        // need it.
        ensurePlayer();

        float volume = AppConfig.getInstance().getVolume();
        // Muted only when the ad asks for auto mute and the config also allows it. Otherwise the
        // config volume is used if it is positive, and full volume 1 if not.
        muted = adWebView.isAutoMute() && AppConfig.getInstance().isVideoMuteEnabled();
        if (muted) {
            setVolume(0, 0);
        } else {
            if (volume > 0) {
                setVolume(volume, volume);
            } else {
                setVolume(1, 1);
            }
        }

        float scaleWidth = AppConfig.getInstance().getScaleWidth();
        float scaleHeight = AppConfig.getInstance().getScaleHeight();

        float realWidth, realHeight;
        // A 1x1 creative fills the parent, because -1 equals LayoutParams.MATCH_PARENT. Other
        // sizes are scaled and rounded by adding 0.5 before the int cast: 321 × 1.5 = 481.5, plus
        // 0.5 gives 482.
        if (getCreativeWidth() == 1 && getCreativeHeight() == 1) {
            realWidth = -1;
            realHeight = -1;
        } else {
            realWidth = getCreativeWidth() * scaleWidth + 0.5f;
            realHeight = getCreativeHeight() * scaleHeight + 0.5f;
        }
        // A zero left and top centers the view; any other offset pins it top-start, with margins
        // scaled and rounded the same way.
        if (getCreativeLeft() == 0 && getCreativeTop() == 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) realWidth, (int) realHeight, Gravity.CENTER);

            setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) realWidth, (int) realHeight, Gravity.TOP | Gravity.START);
            params.setMargins((int) (getCreativeLeft() * scaleWidth + 0.5f), (int) (getCreativeTop() * scaleHeight + 0.5f), 0, 0);
            setLayoutParams(params);
        }

        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Setting userPaused stops later visibility changes from pausing or resuming the
                // finished video.
                userPaused = true;
                view.serverResponse.onVideoComplete();
                // onVideoCompleted fires only if a rendering-start or buffering-end event was
                // seen.
                if (completed) {
                    if (view.viewImplementation != null){
                        view.viewImplementation.onVideoCompleted();
                    }
                }
                // When canGoNext(1) allows it and the implementation is an interstitial that has
                // an activity, that activity is cast to AdActivity and closed.
                if (view.canGoNext(1)) {
                    if(adWebView.viewImplementation instanceof InterstitialAdViewImpl){
                        if(((InterstitialAdViewImpl)adWebView.viewImplementation).getAdImplementation() != null){
                            AdActivity adActivity = (AdActivity) ((InterstitialAdViewImpl) adWebView.viewImplementation).getAdImplementation();
                            adActivity.closeAd();
                        }
                        else {
                            Log.d("LYAd", "Error in incentive video ad adaptation model !");
                        }
                    }
                } else {
                    Log.d("LYAd", "We can't go next, just stand here");
                }
            }
        });

        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    // Rendering start and buffering end are both treated as playback running
                    // again.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (null != view) {
                            if (null != view.viewImplementation && null != view.viewImplementation.getAdDispatcher()) {

                                // The first such event sets completed and, for a reward-eligible
                                // ad with no countDownTimer, starts the reward timer.
                                if (!completed) {
                                    completed = true;
                                    if (view.viewImplementation.isRewardEligible() && countDownTimer == null) {
                                        view.viewImplementation.startRewardTimer(playTime, view.getShowSkipBtnTime(), view.getAutoCloseTime());
                                    }
                                }

                                view.viewImplementation.resumeAd();
                                view.viewImplementation.getAdDispatcher().onVideoResume();
                            }
                        }
                        if (null != countDownTimer) {
                            countDownTimer.resume();
                        }
                        if (null != rewardTimer) {
                            rewardTimer.onVideoResume();
                        }
                        break;
                    // Any other info code pauses a running countDownTimer, reattaches this view
                    // and starts rewardTimer. rewardTimer is created once and reused, and its
                    // finish resumes countDownTimer.
                    default:
                        if (null != countDownTimer && countDownTimer.isRunning()) {
                            countDownTimer.pause();
                            if (view != null && view.viewImplementation != null) {
                                view.viewImplementation.attachVideoView(AdVideoView.this);
                            }
                            if (null == rewardTimer) {
                                rewardTimer = new CountDownTimer(10000, 50);
                                rewardTimer.addListener(new CountDownListener() {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (null != countDownTimer) {
                                            countDownTimer.resume();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            rewardTimer.start();
                        }
                        break;
                }
                return false;
            }
        });

        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                Log.e("LYAd_Video", "MediaPlayer OnErrorListener: what: "+what+" extra: "+extra);

                // Error code -38 is handled by calling play again; every other code shows error
                // 80202.
                if (what == -38) {
                    play();
                } else {
                    if (null != view) {
                        if (null != view.viewImplementation) {
                            view.viewImplementation.showError(80202);
                        }
                    }
                }
                // Returning true keeps MediaPlayer from also invoking the completion listener after
                // an error, so onVideoComplete and the close logic do not run for failed videos.
                return true;
            }
        });
    }

    // Returns this view itself as the view the VideoHost displays.
    @Override
    public View getView() {
        return this;
    }
}
