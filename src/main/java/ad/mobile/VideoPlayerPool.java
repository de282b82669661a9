package ad.mobile;

import cj.mobile.fw.component.videoplayer2.PtgCoreVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide pool of video players kept in access order, oldest at index 0 and most recently
 * used at the end.
 */
public final class VideoPlayerPool {
    public static VideoPlayerPool instance;
    /**
     * Every compound step on this list also locks the list itself, so remove-then-add and
     * check-then-remove happen as one unit.
     */
    public final List<PtgCoreVideo> videoList = Collections.synchronizedList(new ArrayList<>());

    public static VideoPlayerPool getInstance() {
        if (instance == null) {
            instance = new VideoPlayerPool();
        }
        return instance;
    }

    /**
     * Moves a player to the end; a player not yet in the pool is simply appended.
     */
    public final void markRecent(PtgCoreVideo video) {
        synchronized (videoList) {
            // LruCache 风格：最近访问的放末尾
            videoList.remove(video);
            videoList.add(video);
        }
    }

    /**
     * Drops at most one player per call, and only when more than 8 are held, so a ninth player
     * causes the first one to be paused, marked released and removed.
     */
    public final void evictOldest() {
        synchronized (videoList) {
            if (videoList.isEmpty()) return;
            if (videoList.size() > 8) {
                PtgCoreVideo eldest = videoList.get(0);
                eldest.pause();
                eldest.setReleased(true);
                videoList.remove(eldest);
            }
        }
    }

    public final void removeVideo(PtgCoreVideo video) {
        synchronized (videoList) {
            videoList.remove(video);
        }
    }
}
