/*
 * Loads one bitmap for a URL on a background thread and hands it to a target on the main thread.
 * The disk cache is checked first, under a key derived from the URL. On a miss, an image URL is
 * downloaded into the cache and decoded back from it. In video mode, a frame is pulled from the
 * video and stored as a half-size JPEG instead. A blurred copy can also be cached, and an optional
 * main-thread timer reports a timeout error. Success, error and timeout each clear mTarget once
 * they deliver, so a Callback target gets at most one of them.
 */
package cj.mobile.adsdk.lib.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import ad.mobile.BlurUtils;
import ad.mobile.CacheKeys;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.adsdk.lib.utils.ot.LruDiskUtils;
import ad.mobile.ContextUtils;
import ad.mobile.SdkContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask that takes URL strings and returns a Bitmap; doInBackground reads only the first URL,
 * so any extra URLs are ignored.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Bound to the main looper, so the timeout runnable and posted errors run on the same thread
     * as onPostExecute and never race each other over mTarget.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to the application context, so a pending load does not hold on to an Activity.
     */
    public Context mContext;
    public Target mTarget;
    /**
     * When true, a cache hit only checks that the cache file exists and skips decoding, so the
     * bitmap delivered for that hit is null.
     */
    public boolean onlyDownload = false;
    public boolean loadBlurry;  //是否高斯模糊
    /**
     * One of the DownloadDetail FROM_* values, set in doInBackground and reported to
     * DownloadDetailCallback targets.
     */
    public int mDownloadFrom = DownloadDetail.FROM_UNKNOWN;
    /**
     * Volatile because postError sets it on the worker thread and onPostExecute reads it on the
     * main thread; once true, the success callback is skipped.
     */
    public volatile boolean mCompleted = false;
    /**
     * Bytes written by the network download, or 0 on a cache hit or an error.
     */
    public long mRequestSize;
    /**
     * Length of the cache file on a cache hit, or 0 after a download or an error.
     */
    public long mCacheSize;

    /**
     * Each task instance builds its own pool: 4 core threads, up to 8 threads, and a queue of 30.
     * When all 8 threads are busy and the queue is full, DiscardOldestPolicy drops the oldest
     * queued task, whose doInBackground and onPostExecute then never run.
     */
    public final ThreadPoolExecutor mFixExecutor = new ThreadPoolExecutor(4, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30),
                    new ThreadFactory() {
        // Numbers the worker threads from 1 so they show up as ImageDownload-1, ImageDownload-2
        // and so on.
        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageDownload-" + mCount.getAndIncrement());
            // Lowest priority, so image loading yields CPU to UI and other work.
            thread.setPriority(Thread.MIN_PRIORITY);
            // Logs a worker thread crash instead of leaving it unreported.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    Logger.e("DownloadError", "Thread " + t.getName() + " crashed", e);
                }
            });
            return thread;
        }
    }, new ThreadPoolExecutor.DiscardOldestPolicy()) {

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            // Lets core threads die after the 30-second keep-alive too, so an idle pool ends up
            // with no threads.
            allowCoreThreadTimeOut(true);
        }
    };

    /**
     * Set only by startVideoCover, before execution, so doInBackground reads it on the worker
     * thread.
     */
    public boolean isVideoMode = false;

    /**
     * Wraps the view in an ImageViewTarget, which is not a Callback, so it gets no error or
     * timeout calls.
     */
    public DownloadImageTask(Context context, ImageView imageView) {
        this.mTarget = new ImageViewTarget(imageView);
        this.mContext = ContextUtils.getAppContext(context);
    }

    public DownloadImageTask(Context context, Callback callback) {
        this.mTarget = callback;
        this.mContext = ContextUtils.getAppContext(context);
    }

    public DownloadImageTask(Context context, DownloadDetailCallback mTarget) {
        this.mTarget = mTarget;
        this.mContext = ContextUtils.getAppContext(context);
    }

    /**
     * A LoadCallback is not a Callback either, so it gets onLoad, possibly with null, but never
     * onError.
     */
    public DownloadImageTask(Context context, LoadCallback mTarget) {
        this.mTarget = mTarget;
        this.mContext = ContextUtils.getAppContext(context);
    }

    /**
     * Streams the response body into dst in 1 KB chunks and returns the number of bytes written,
     * for example 3 full reads plus a 500-byte read returns 3572.
     */
    private long download(String url, File dst) throws IOException {
        long tmpSize = 0;
        InputStream input = null;
        OutputStream output = null;
        try {
            // Falls back to an empty User-Agent when device info is not yet available.
            String userAgent = "";
            if(SdkContext.deviceInfo != null){
                userAgent = SdkContext.deviceInfo.getUserAgent();
            }
            final URL url0 = new URL(url);
            final HttpURLConnection conn = (HttpURLConnection) url0.openConnection();
            // Connect and read timeouts are both set, so a stalled server cannot block forever.
            conn.addRequestProperty("Host", url0.getAuthority());
            conn.addRequestProperty("User-Agent", userAgent);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // For HTTP error statuses HttpURLConnection throws an IOException here, which
            // propagates out and fails the load.
            input = conn.getInputStream();
            byte[] buffer = new byte[1024];
            output = new FileOutputStream(dst.getPath());
            int bytesRead = -1;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                tmpSize += bytesRead;
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }
        }
        // Returned only after both streams are closed; close errors are swallowed so they cannot
        // replace the result.
        return tmpSize;
    }

    //是否存在缓存
    private boolean hasCache(String url) {
        // Checks only whether the cache file exists and never decodes it, which keeps the
        // onlyDownload path cheap.
        if (mContext == null || url == null) {
            return false;
        }
        try {
            String gen = CacheKeys.generateKey(url);
            final File cache = LruDiskUtils.get(mContext).file(gen);
            if (cache != null && cache.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Decodes the cached file; returns null on a miss, on a file that does not decode, or on any
     * exception.
     */
    private Bitmap tryFindCache(String url) {

        if (mContext == null || url == null) {
            return null;
        }
        try {
            String gen = CacheKeys.generateKey(url);
            return LruDiskUtils.get(mContext).getAsBitmap(gen);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns this so callers can chain it before a start call.
     */
    public DownloadImageTask setOnlyDownload(boolean cacheOnly) {
        onlyDownload = cacheOnly;
        return this;
    }

    /********  图片加载的超时保护  begin ********/
    public boolean imageLoadSuccess; //图片加载成功的标识
    /**
     * Set by the timeout runnable; afterwards onPostExecute and posted errors return early, so the
     * target hears nothing more.
     */
    public boolean protectionCallback;  //是否在保护机制里面已经回调了
    public int mTimeout = 0;  //图片加载超时如果timeout不为0 则开启超时保护机制 防止单个图片加载耽误太多时间 默认为0不开启

    //定时任务
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Acts only for Callback targets whose load has not finished within mTimeout
            // milliseconds; other target types get no timeout.
            if (!imageLoadSuccess && mTarget instanceof Callback) {
                protectionCallback = true;
                final Exception error = new Exception("image load timeout!");
                try {
                    if (mTarget != null) {
                        ((Callback) mTarget).onError(error);
                        // Clearing the target stops any later error or result from reaching it.
                        mTarget = null;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    };

    /**
     * 开始超时保护机制
     */
    private void startLoadImageProtection() {
        // A timeout of 0 or less disables the timer, so the load may take as long as the network
        // allows.
        if (mTimeout > 0) {
            if (mHandler != null && runnable != null) {
                // The delay counts from scheduling, so time spent waiting in the pool queue also
                // uses up the timeout.
                mHandler.postDelayed(runnable, mTimeout);
            }
        }
    }

    /**
     * 结束超时保护机制
     */
    private void stopLoadImageProtection() {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }
    /********  图片加载的超时保护 end ********/

    private void postError(final Exception e) {
        // Only Callback targets can be told about errors; other targets just get a null bitmap in
        // onPostExecute.
        if (mTarget != null && mTarget instanceof Callback) {
            // Set on the worker thread before doInBackground returns, so the later onPostExecute
            // skips the success callback.
            mCompleted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With a timeout active, a timeout that was already reported wins;
                        // otherwise the timer is cancelled so it cannot also fire.
                        if (mTimeout > 0) {
                            if (protectionCallback) {
                                return;
                            } else {
                                imageLoadSuccess = false;
                                stopLoadImageProtection();
                            }
                        }
                        if (mTarget != null) {
                            ((Callback) mTarget).onError(e);
                            mTarget = null;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    // 目标地址字符串，返回的图片
    @Override
    public Bitmap doInBackground(String... urls) {
        String url = urls[0];
        Bitmap img = null;
        LruDiskUtils.Editor editor = null;
        // The same key is used for the read lookups and the write transaction, so a download lands
        // where tryFindCache will look.
        String gen = CacheKeys.generateKey(url);
        if (isVideoMode) {
            MediaMetadataRetriever mmr = null;
            try {
                // With onlyDownload, only cache-file existence decides and img stays null.
                // Otherwise img takes the decoded cache, and a decode miss counts as no cache.
                boolean nonCache = onlyDownload ? !hasCache(url) : (img = tryFindCache(url)) == null;
                if (nonCache) {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(url, new HashMap<String,String>());
                    // Takes the sync frame closest to time 0, which is the start of the video.
                    Bitmap frameAtTime = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frameAtTime != null) {
                        // Halves both sides before caching, for example 1280x720 becomes 640x360,
                        // which is a quarter of the pixels.
                        img = Bitmap.createScaledBitmap(frameAtTime, frameAtTime.getWidth() / 2, frameAtTime.getHeight() / 2, true);
                        editor = LruDiskUtils.get(mContext).transaction(gen);
                        try (FileOutputStream outputStream = new FileOutputStream(editor.file)) {
                            img.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        } catch (IOException e) {
                        }
                        // Committed even if writing the JPEG failed, because that IOException is
                        // swallowed above.
                        editor.commit();
                        frameAtTime.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                postError(e);
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                // An empty URL is turned into an exception so it goes through the same error path
                // as a failed download.
                if (TextUtils.isEmpty(url)) {
                    throw new NullPointerException("download image url empty");
                }
                boolean cache = onlyDownload ? hasCache(url) : (img = tryFindCache(url)) != null;
                if (!cache) {
                    // 缓存不存在 需要加载网络图片
                    editor = LruDiskUtils.get(mContext).transaction(gen);
                    // Writes straight into the cache transaction's file; commit publishes it under
                    // the key only after the whole body is written.
                    mRequestSize = download(url, editor.file);
                    editor.commit();
                    // Decodes from the committed cache file rather than from the stream, so the
                    // returned bitmap matches what is cached, even when onlyDownload is set.
                    img = tryFindCache(url);
                    mCacheSize = 0L;
                    mDownloadFrom = DownloadDetail.FROM_NETWORK;
                    // Downloaded bytes that do not decode count as a failure and are reported as
                    // an error.
                    if (img == null) {
                        throw new NullPointerException("download image download fail");
                    }
                } else {
                    final File file = LruDiskUtils.get(mContext).file(gen);
                    mRequestSize = 0L;
                    // Reports the existing cache file's length, or 0 if the cache returned no
                    // file.
                    mCacheSize = file == null ? 0 : file.length();
                    mDownloadFrom = DownloadDetail.FROM_CACHE;
                }
            } catch (final Exception e) {
                Logger.e("Error", e.getMessage());
                e.printStackTrace();
                // Discards the open transaction so a partial file is not kept under the key.
                if (editor != null) {
                    editor.fail();
                }
                postError(e);
                // Resets the sizes so no partial numbers are left after an error.
                mRequestSize = 0;
                mCacheSize = 0;
            }
        }
        // 进行模糊处理
        if (loadBlurry) {
            // Caches a blurred copy but still returns the unblurred img, so callers must read the
            // blurred version from the cache themselves.
            blurryProcess(mContext, url, img);
        }
        return img;
    }

    /**
     * 模糊处理
     */
    private void blurryProcess(Context mContext, String url, Bitmap img) {
        // Skipped when img is null, which includes an onlyDownload cache hit, since that path
        // never decodes.
        if (img != null) {
            // The blurred copy is stored under the original key plus a suffix, next to the
            // unblurred image.
            String gen = CacheKeys.generateKey(url) + "_blur";
            Bitmap tempCache = LruDiskUtils.get(mContext).getAsBitmap(gen);
            // An existing blurred copy is reused, so the blur runs once per URL.
            if (tempCache == null) {
                Bitmap processImg = BlurUtils.blur(img);
                LruDiskUtils.Editor editor = LruDiskUtils.get(mContext).transaction(gen);
                try (FileOutputStream outputStream = new FileOutputStream(editor.file)) {
                    processImg.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                } catch (IOException e) {
                }
                editor.commit();
            }
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // 如果开启了超时保护机制则停止定时任务
        if (mTimeout > 0) {
            // A timeout was already reported, so this result is dropped.
            if (protectionCallback) {
                return;
            } else {
                imageLoadSuccess = true;
                stopLoadImageProtection();
            }
        }

        if (mTarget != null) {
            if (mTarget instanceof Callback) { //回调
                // False only if no error was posted, so a failed load never gets onLoad as well.
                if (!mCompleted) {
                    mCompleted = true;
                    // Detail callbacks get both calls: first onLoad with the DownloadDetail, then
                    // onLoad with the bitmap, which is a no-op unless overridden.
                    if (this.mTarget instanceof DownloadDetailCallback) {
                        ((DownloadDetailCallback) this.mTarget)
                                .onLoad(new DownloadDetail(bitmap, mRequestSize, mCacheSize, mDownloadFrom));
                    }
                    this.mTarget.onLoad(bitmap);
                }
            } else {
                // 这里可以允许边加载边回调
                this.mTarget.onLoad(bitmap);
            }
            // Releases the target after delivery so it is called only once.
            mTarget = null;
        }
    }

    /**
     * Inner non-static class, so each instance is tied to its task; it carries the bitmap plus
     * where it came from and how many bytes were read.
     */
    public class DownloadDetail {
        public static final int FROM_UNKNOWN = 0;
        public static final int FROM_NETWORK = 1;
        public static final int FROM_CACHE = 2;

        public final Bitmap bitmap;
        public final long requestSize;
        public final long cacheSize;
        public final int from;

        public DownloadDetail(Bitmap bitmap, long requestSize, long cacheSize, int from) {
            this.bitmap = bitmap;
            this.requestSize = requestSize;
            this.cacheSize = cacheSize;
            this.from = from;
        }

        @Override
        public String toString() {
            // Leaves the bitmap out, so logging a detail prints only its sizes and source.
            return "DownloadDetail{" +
                    "requestSize=" + requestSize +
                    ", cacheSize=" + cacheSize +
                    ", from=" + from +
                    '}';
        }
    }

    public interface Target {
        void onLoad(Bitmap bitmap);
    }

    /**
     * Adds no methods; because it is not a Callback, it gets results but no errors or timeouts.
     */
    public interface LoadCallback extends Target {
    }

    /**
     * Implementing onError opts a target into error reporting and the timeout timer.
     */
    public interface Callback extends Target {
        void onError(Exception e);
    }

    /**
     * Subclasses implement the detail-based onLoad and onError; the bitmap-based onLoad does
     * nothing unless overridden.
     */
    public abstract static class DownloadDetailCallback implements Callback {
        public abstract void onLoad(DownloadDetail detail);

        @Override
        public void onLoad(Bitmap bitmap) {
        }
    }

    public static class ImageViewTarget implements Target {
        /**
         * Weak, so a pending download does not keep a discarded view alive.
         */
        public WeakReference<ImageView> mImg;

        public ImageViewTarget(ImageView imageView) {
            mImg = new WeakReference<>(imageView);
        }

        @Override
        public void onLoad(Bitmap bitmap) {
            ImageView imageView = mImg.get();
            // A collected view or a null bitmap is ignored silently.
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 图片下载
     *
     * @param timeout  图片超时加载时间
     * @param shadow   是否高斯模糊
     * @param imageUrl 图片路径
     */
    public void start(int timeout, boolean shadow, String... imageUrl) {
        this.mTimeout = timeout;
        this.loadBlurry = shadow;
        // An AsyncTask can be executed only once, so any start method may be called at most once
        // per instance.
        this.executeOnExecutor(mFixExecutor, imageUrl);
        // Started after scheduling, so it also covers time spent waiting in the pool queue.
        startLoadImageProtection();
    }

    /**
     * 图片下载
     *
     * @param timeout  图片超时加载时间
     * @param imageUrl 图片路径
     */
    public void start(int timeout, String... imageUrl) {
        this.mTimeout = timeout;
        this.executeOnExecutor(mFixExecutor, imageUrl);
        startLoadImageProtection();
    }

    /**
     * 图片下载
     *
     * @param shadow   是否高斯模糊
     * @param imageUrl 图片路径
     */
    public void start(boolean shadow, String... imageUrl) {
        // Unlike the timeout overloads, this never starts the timer, since mTimeout keeps its
        // current value, which is 0 unless set beforehand.
        this.loadBlurry = shadow;
        this.executeOnExecutor(mFixExecutor, imageUrl);
    }

    /**
     * 图片下载
     *
     * @param imageUrl 图片路径
     */
    public void start(String... imageUrl) {
        this.executeOnExecutor(mFixExecutor, imageUrl);
    }

    /**
     * Treats the URL as a video source: the cover is extracted from the stream rather than
     * downloaded as an image, and errors and timeouts behave as for images.
     */
    public void startVideoCover(int timeout, boolean shadow, String... imageUrl) {
        isVideoMode = true;
        this.mTimeout = timeout;
        this.loadBlurry = shadow;
        this.executeOnExecutor(mFixExecutor, imageUrl);
        startLoadImageProtection();
    }
}
