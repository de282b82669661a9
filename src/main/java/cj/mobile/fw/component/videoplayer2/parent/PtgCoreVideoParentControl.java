/*
 * Base FrameLayout for player controls that registers itself as its own touch listener and turns
 * drags into seek, brightness or volume gestures, while subclasses supply the player, video info
 * and lifecycle callbacks through the abstract methods. Touches are handled only when the player's
 * mode status is 9 and its play status is none of -1, 0, 1, 2 or 7. A down event records the
 * origin, and the first move that travels 80 pixels fixes the gesture and captures its start
 * value. A seek is applied only on release. getVideoPlayer must return a non-null player whenever
 * touches arrive.
 */
package cj.mobile.fw.component.videoplayer2.parent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cj.mobile.fw.component.videoplayer2.PtgCoreVideo;
import ad.mobile.VideoInfo;

import java.util.Locale;

public abstract class PtgCoreVideoParentControl extends FrameLayout implements View.OnTouchListener {
    /**
     * Down position and one flag per gesture; each down clears the flags, and at most one is set
     * before the next down.
     */
    public float downX, downY;
    public boolean isSeeking = false;
    public boolean isAdjustingVolume = false;
    public boolean isAdjustingBrightness = false;
    public long startPosition;
    /**
     * Clamped target in milliseconds, updated on each move and passed to seekTo on release.
     */
    public long seekTarget;
    public float startBrightness;
    public int startVolume;

    public PtgCoreVideoParentControl(Context context) {
        this(context, null);
    }

    public PtgCoreVideoParentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtgCoreVideoParentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62:05.
     */
    public static String formatProgress(int position, int duration) {
        int[] pos = splitTime(position);
        int[] total = splitTime(duration);
        return String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", pos[0], pos[1], total[0], total[1]);
    }

    public static int[] splitTime(int millis) {
        // Leftover milliseconds are truncated, so 59999 ms shows as 00:59.
        int seconds = millis / 1000;
        return new int[]{seconds / 60, seconds % 60};
    }

    public abstract PtgCoreVideo getVideoPlayer();

    public abstract VideoInfo getInfo();

    public abstract void setInfo(VideoInfo info);

    public abstract void setVideoPlayer(PtgCoreVideo videoPlayer);

    public abstract void onPlayerStateChanged(int playerState);

    public abstract void onPrepared();

    public abstract void onCompletion();

    public abstract void onBufferingUpdate();

    public abstract void onSeekComplete();

    public abstract void onVideoSizeChanged();

    public abstract void reset();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(getVideoPlayer().getCurrModeStatus()!=9){
            return false;
        }
        if(getVideoPlayer().getCurrStatus()==-1 || getVideoPlayer().getCurrStatus()==7 || getVideoPlayer().getCurrStatus()==0 || getVideoPlayer().getCurrStatus()==1 || getVideoPlayer().getCurrStatus()==2){
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isSeeking = false;
                isAdjustingVolume = false;
                isAdjustingBrightness = false;
                // A clickable view already receives the rest of the gesture through its own
                // touch handling; otherwise claim the down so later events arrive here.
                return !(v.isClickable() || v.isLongClickable());

            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;

                float absX = Math.abs(dx);
                float absY = Math.abs(dy);

                if (!isSeeking && !isAdjustingVolume && !isAdjustingBrightness) {
                    // The horizontal test comes first, so a diagonal move past 80 pixels on both
                    // axes seeks. Once a flag is set, later moves keep that gesture.
                    if (absX >= 80) {
                        isSeeking = true;
                        startPosition = getVideoPlayer().getCurrentPosition();
                    } else if (absY >= 80) {
                        // The left half of the view adjusts brightness and the right half volume,
                        // chosen by where the finger went down, not where it is now.
                        if (downX < getWidth() * 0.5f) {
                            isAdjustingBrightness = true;
                            // Requires the view's context to be an Activity, or the cast throws. A
                            // value of -1 means the window follows the system brightness, so 0.5
                            // is used as the starting point.
                            startBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
                            if (startBrightness == -1.0f) {
                                startBrightness = 0.5f;
                            }
                        } else {
                            isAdjustingVolume = true;
                            startVolume = getVideoPlayer().getVolume();
                        }
                    }
                }

                if (isSeeking) {
                    long duration = getVideoPlayer().getDuration();
                    // A drag across the full width moves by the whole duration: with 60000 ms and
                    // a 1080-pixel width, dx = 270 moves 15000 ms, and the result is clamped to
                    // 0..duration.
                    float seekOffset = duration * dx / getWidth();
                    seekTarget = Math.max(0, Math.min(duration, (long) (startPosition + seekOffset)));
                    int[] pos = splitTime((int) seekTarget);
                    int[] total = splitTime((int) duration);
                    String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", pos[0], pos[1], total[0], total[1]);
                }

                if (isAdjustingBrightness) {
                    // Dragging up raises brightness, and a drag over a third of the height covers
                    // the full 0..1 range, clamped at both ends.
                    float brightnessDelta = -dy * 3f / getHeight();
                    float newBrightness = Math.max(0, Math.min(startBrightness + brightnessDelta, 1));
                    WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                    lp.screenBrightness = newBrightness;
                    ((Activity) getContext()).getWindow().setAttributes(lp);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true consumes the release only when a gesture was active; plain taps
                // fall through to false.
                if (isSeeking) {
                    // 拖动结束后再执行 seekTo，避免拖动过程中频繁定位。
                    getVideoPlayer().seekTo((int) seekTarget);
                    return true;
                } else if (isAdjustingBrightness) {
                    return true;
                } else if (isAdjustingVolume) {
                    return true;
                }
                break;
        }
        return false;
    }
}
