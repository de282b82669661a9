/*
 * Downloads files in a background Android service, one at a time, driven by start intents that
 * either add a new request or send pause, resume or cancel actions. onStartCommand either starts a
 * DownloadTask on a single-thread executor or queues the request. The task streams the URL into a
 * ".tmp" file next to the target path, resumes with an HTTP Range request after a pause or a
 * dropped connection, and renames the file into place when done. The worker thread and the main
 * thread share state through volatile fields and the userPaused/userCanceled flags. Every outcome
 * is posted to the main looper, where onDownloadFinished clears the service state and starts the
 * next queued request or stops the service.
 */
package com.milavex.sdk.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.applist.AdUnitCache;
import com.milavex.sdk.applist.Analytics;
import com.milavex.sdk.applist.DownloadNotification;
import com.milavex.sdk.applist.DownloadRecords;
import com.milavex.sdk.applist.EventDispatcher;
import com.milavex.sdk.applist.Logger;
import com.milavex.sdk.applist.ObjectStore;
import com.milavex.sdk.applist.RetryPolicy;
import com.milavex.sdk.applist.Storage;
import com.milavex.sdk.applist.UserAgents;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Not bindable; each request arrives as a start intent, state for the current download lives in
 * the volatile fields below, and further requests wait in queue.
 */
public class ApkDownloadService extends Service {

    /**
     * Static, so every instance of the service shares one worker thread; tasks run strictly one
     * after another.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-looper handler; the worker posts notification updates and completion callbacks through
     * it, so service state is reset and the next download started on the same thread that runs
     * onStartCommand.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Id of the active download, set to -1 on completion; RESUME intents and completion callbacks
     * are matched against it.
     */
    private volatile long downloadId;
    private volatile DownloadNotification notification;
    private volatile String filePath;
    /**
     * A null task means idle: onStartCommand queues new requests only while this is non-null.
     */
    private volatile DownloadTask task;

    /**
     * Both flags are read by whichever task is running and are reset by startDownload; the worker
     * polls them between buffer reads, so setting one takes effect at the next read or the next
     * pass of the outer loop.
     */
    private final AtomicBoolean userPaused = new AtomicBoolean(false);
    private final AtomicBoolean userCanceled = new AtomicBoolean(false);

    private volatile String adUnitUuid;

    /**
     * Called on the main thread by the task's terminal callbacks. When id matches the active
     * download, it clears the per-download fields and then starts the next queued request or stops
     * the service; any other id stops the service. result is not read here.
     */
    static void onDownloadFinished(ApkDownloadService service, long id, boolean result) {
        if (id == service.downloadId) {
            service.downloadId = -1;
            service.filePath = null;
            service.adUnitUuid = "";
            service.task = null;
            service.notification = null;
            // queue is touched only on the main thread, here and in onStartCommand, so poll needs
            // no lock.
            if (service.queue.isEmpty()) {
                service.stopSelf();
            } else {
                service.startDownload(service.queue.poll());
            }
        } else {
            service.stopSelf();
        }
    }

    /**
     * Inner class: it reads the service's flags and handler directly, while its own fields are
     * fixed copies of one request, so its callbacks still refer to this download after the service
     * fields are cleared.
     */
    private class DownloadTask implements Runnable {

        private final String url;
        private final String adUnitUuid;
        private final String title;
        private final String filePath;
        private final long downloadId;
        private final DownloadNotification notification;
        private final ApkDownloadService service;

        /**
         * Monitor used only by the timed pause wait and by resume's notifyAll.
         */
        private final Object lock = new Object();
        /**
         * Last percentage posted to the notification, so the same value is not posted twice; it
         * starts at -1 so the first value, even 0, gets posted.
         */
        private int lastProgress = -1;
        /**
         * Set only while the body is being read, so cancel and pause on the main thread can
         * disconnect it and unblock a pending read.
         */
        private volatile HttpURLConnection connection;
        private volatile int progress = 0;
        private volatile boolean isDownLoading = true;
        /**
         * Counts reconnects after a dropped or timed-out connection; it is reset to 0 after every
         * successful read, so the one-retry allowance renews once data flows again.
         */
        private int retryCount = 0;
        /**
         * Throttles progress posts to at most one every 500 ms.
         */
        private long lastNotifyTime;

        DownloadTask(String url, String adUnitUuid, String title, String filePath, long downloadId, DownloadNotification notification, ApkDownloadService service) {
            this.url = url;
            this.adUnitUuid = adUnitUuid;
            this.title = title;
            this.filePath = filePath;
            this.downloadId = downloadId;
            this.notification = notification;
            this.service = service;
        }

        /**
         * Looks up the ad unit in AdUnitCache by uuid first, then falls back to the object stored
         * as "<downloadId>.log" in the download directory; returns null when neither gives a
         * MilavexAdUnit.
         */
        private MilavexAdUnit loadAdUnit(String adUnitUuid, long downloadId) {
            MilavexAdUnit adUnit = AdUnitCache.get(adUnitUuid);
            if (adUnit == null) {
                Object object = ObjectStore.readObject(new File(Storage.getDownloadDir(), downloadId + ".log").getAbsolutePath());
                if (object instanceof MilavexAdUnit) {
                    adUnit = (MilavexAdUnit) object;
                }
            }
            return adUnit;
        }

        @Override
        public void run() {
            // The body goes to filePath + ".tmp" and is renamed to filePath only when complete, so
            // a partial file never sits at the final path and its length serves as the resume
            // offset.
            File finalFile = new File(filePath);
            File tmpFile = new File(filePath + ".tmp");
            byte[] buffer = new byte[8192];
            FileOutputStream outputStream = null;
            try {
                URL downloadUrl = new URL(url);

                long current = 0;

                // Each pass opens one connection. The loop repeats after a pause, after the server
                // refuses a Range, or after a retried network error, and returns on success, on
                // cancel or on a final failure.
                while (true) {
                    // Checked before reconnecting: a cancel deletes the partial file and its
                    // record and finishes through onCancelled.
                    if (!isDownLoading || userCanceled.get()) {
                        tmpFile.delete();
                        DownloadRecords.remove(downloadId, filePath);

                        handler.post(this::onCancelled);
                        return;
                    }

                    // Wait while paused; a cancelled task leaves the wait and aborts once reading starts
                    while (userPaused.get() && isDownLoading) {
                        synchronized (lock) {
                            try {
                                // The wait is timed, so the flags are rechecked at least every 500
                                // ms even if resume's notify comes before the wait. An interrupt
                                // restores the interrupt status and returns from run.
                                lock.wait(500);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                    }

                    // The resume offset is the number of bytes already in the temporary file. For
                    // example, 3000000 saved bytes produce "bytes=3000000-" and counting restarts
                    // at 3000000.
                    long offset = tmpFile.exists() ? tmpFile.length() : 0;
                    if (offset > 0) {
                        current = offset;
                    }

                    HttpURLConnection connection = null;
                    InputStream inputStream = null;
                    try {
                        connection = (HttpURLConnection) downloadUrl.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", UserAgents.getUserAgent());
                        // The connect timeout is 15 s and the read timeout 20 s; either one
                        // surfaces as a SocketTimeoutException in the catch below.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(20000);

                        // Resume from the already downloaded part of the temporary file
                        if (offset > 0) {
                            connection.setRequestProperty("Range", "bytes=" + offset + "-");
                        }

                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        // 206 means the server honoured the Range. A 200 means the whole body is
                        // coming, even if a Range was requested.
                        boolean isPartial = responseCode == HttpURLConnection.HTTP_PARTIAL;
                        if (responseCode == HttpURLConnection.HTTP_OK || isPartial) {
                            // Stays 0 when neither header gives a size. A non-numeric header
                            // throws NumberFormatException, which the outer catch handles as a
                            // failure.
                            long totalSize = 0;
                            String contentLength = connection.getHeaderField("Content-Length");
                            if (!TextUtils.isEmpty(contentLength)) {
                                if (isPartial) {
                                    // For a 206, Content-Length covers only the remainder, so the
                                    // offset is added: 2000000 remaining after 3000000 saved gives
                                    // 5000000.
                                    totalSize = Long.parseLong(contentLength.trim()) + offset;
                                } else {
                                    totalSize = Long.parseLong(contentLength.trim());
                                }
                            } else {
                                // Total size from "bytes start-end/total"
                                String contentRange = connection.getHeaderField("Content-Range");
                                if (!TextUtils.isEmpty(contentRange)) {
                                    int slash = contentRange.indexOf('/');
                                    if (slash > 0) {
                                        // For example, "bytes 3000000-4999999/5000000" gives
                                        // 5000000.
                                        totalSize = Long.parseLong(contentRange.substring(slash + 1).trim());
                                    }
                                }
                            }

                            inputStream = connection.getInputStream();

                            // Published only once the stream is open, so a pause or cancel can
                            // disconnect it.
                            this.connection = connection;

                            if (!isPartial) {
                                // A 200 restarts the body at byte 0, so the counter restarts too.
                                current = 0;
                            }
                            // Appends only when resuming with a 206; otherwise the temporary file
                            // is truncated and rewritten from the start, which matches current
                            // being reset to 0.
                            outputStream = new FileOutputStream(tmpFile, offset > 0 && isPartial);

                            lastNotifyTime = System.currentTimeMillis();
                            long total = totalSize;
                            // For example, 3000000 of 5000000 gives 60; the multiplication is done
                            // in long, so large sizes do not overflow before the division.
                            progress = total > 0 ? (int) ((current * 100) / total) : 0;

                            int len;
                            while (true) {
                                // cancel() also disconnects, so a read that is already blocked can
                                // fail with an IOException instead of reaching this check.
                                if (!isDownLoading || userCanceled.get()) {
                                    tmpFile.delete();
                                    DownloadRecords.remove(downloadId, filePath);

                                    handler.post(this::onAborted);
                                    return;
                                }
                                // A pause leaves the read loop without deleting anything; pause()
                                // has also disconnected, so a blocked read may throw instead and
                                // reach the catch, which then takes the same reconnect path.
                                if (userPaused.get()) {
                                    this.connection = null;
                                    break;
                                }
                                // A return of -1 marks the end of the body, which is treated as
                                // completion.
                                if ((len = inputStream.read(buffer)) <= 0) {
                                    this.connection = null;
                                    break;
                                }
                                outputStream.write(buffer, 0, len);
                                current += len;
                                retryCount = 0;
                                long now = System.currentTimeMillis();
                                // With no known size, total falls back to current, so the bar
                                // reads 100 instead of dividing by zero; for example, totalSize 0
                                // and current 1200000 give 100.
                                if (now - lastNotifyTime >= 500) {
                                    lastNotifyTime = now;

                                    total = totalSize > 0 ? totalSize : current;

                                    progress = total > 0 ? (int) ((current * 100) / total) : 0;
                                    if (progress != lastProgress) {
                                        lastProgress = progress;
                                        int finalProgress = progress;
                                        long finalTotal = total;
                                        // The values are copied into final locals because the
                                        // lambda runs later on the main thread while progress
                                        // keeps changing.
                                        handler.post(() -> updateProgress(finalProgress, finalTotal));
                                    }
                                }
                            }

                            try {
                                inputStream.close();
                            } catch (Throwable ignored) {
                            }
                            try {
                                connection.disconnect();
                            } catch (Throwable ignored) {
                            }

                            // Paused: keep the temporary file and wait at the top of the loop
                            if (userPaused.get()) {
                                try {
                                    outputStream.close();
                                } catch (Throwable ignored) {
                                }
                                // Set to null so the finally block and later passes do not close
                                // it again.
                                outputStream = null;
                                continue;
                            }

                            // Flushed and closed before the rename so that every byte is in the
                            // file being moved.
                            outputStream.flush();
                            outputStream.close();
                            outputStream = null;

                            // If the first rename fails, any file at filePath is deleted and the
                            // rename is tried once more; a second failure is reported as "rename
                            // failed".
                            if (tmpFile.renameTo(finalFile)) {
                                handler.post(() -> onDownloadSuccess(finalFile));
                            } else {
                                ObjectStore.deleteFile(filePath);
                                if (tmpFile.renameTo(finalFile)) {
                                    handler.post(() -> onDownloadSuccess(finalFile));
                                } else {
                                    reportFailure("rename failed");
                                }
                            }
                            return;

                        } else if (offset > 0) {
                            // The server refused to resume: start over from the beginning
                            tmpFile.delete();
                            current = 0;
                            continue;

                        } else {
                            // Any other status on a request without an offset is final: a failure
                            // event is sent and the task ends through onAborted.
                            reportFailure("HTTP " + responseCode);
                            this.connection = null;
                            handler.post(this::onAborted);
                            return;
                        }
                    } catch (IOException e) {
                        // Unpublished before cleanup; the local reference is disconnected here
                        // instead.
                        this.connection = null;

                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Throwable ignored) {
                            }
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable ignored) {
                            }
                        }

                        // A disconnect caused by a pause is expected, so while paused the error is
                        // swallowed and the loop goes back to wait; only errors while not paused
                        // are retried or fail the download.
                        if (!userPaused.get()) {
                            // Retry once when the connection was dropped or timed out
                            boolean isConnectionReset = false;
                            if (e instanceof SocketException) {
                                String msg = e.getMessage();
                                // Matching is done on the message text, so a SocketException with
                                // any other message is not retried.
                                if (msg != null && msg.contains("Software caused connection abort")) {
                                    isConnectionReset = true;
                                }
                            } else if (e instanceof SocketTimeoutException) {
                                String msg = e.getMessage();
                                if (msg != null && msg.toLowerCase().contains("timeout")) {
                                    isConnectionReset = true;
                                }
                            }

                            // At most one reconnect per failure streak, and only when
                            // RetryPolicy.canRetry() allows it; the partial file is kept, and the
                            // next pass resumes it with a Range request.
                            if (isConnectionReset && retryCount < 1 && RetryPolicy.canRetry()) {
                                retryCount++;
                                if (outputStream != null) {
                                    try {
                                        outputStream.flush();
                                        outputStream.close();
                                    } catch (Throwable ignored) {
                                    }
                                    outputStream = null;
                                }
                                continue;
                            }

                            // Wrapping the exception leaves the loop; the outer catch logs it,
                            // removes the record and posts onError.
                            throw new RuntimeException(e);
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable ignored) {
                            }
                            outputStream = null;
                        }
                        continue;
                    }
                }

            } catch (Throwable t) {
                // Reached for unrecoverable errors, including a malformed URL from new URL, header
                // parse errors and the wrapped IOExceptions.
                Logger.error("ApkDownloadService error", t);

                DownloadRecords.remove(downloadId, filePath);

                // The cancel state is read on the worker at failure time and passed along, so
                // onError can skip the failure report when the user cancelled.
                boolean isCanceled = service.userCanceled.get();
                handler.post(() -> onError(isCanceled, t));
            } finally {
                // Closes any stream left open by an exception path and unpublishes the connection
                // on every exit.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Throwable ignored) {
                }

                this.connection = null;
            }
        }

        /**
         * Runs on the main thread. onDownloadFinished is called first and may already start the
         * next queued download, so the record removal and the success event use this task's own
         * copies of the id and uuid rather than the cleared service fields.
         */
        private void onDownloadSuccess(File apk) {
            notification.cancel();
            ApkDownloadService.onDownloadFinished(service, downloadId, true);

            DownloadRecords.remove(downloadId, filePath);

            MilavexAdUnit adUnit = loadAdUnit(adUnitUuid, downloadId);
            if (adUnit == null) {
                Logger.error("ApkDownloadService adUnit null, uuid=" + adUnitUuid);
            } else {
                adUnit.setDownloadId(downloadId);

                HashMap<String, Object> payload = new HashMap<>();
                payload.put("result", "1");
                payload.put("downloadId", downloadId);
                // The success event carries result "1" and the download id.
                EventDispatcher.dispatch(adUnit.getUuid(), payload, "action.ad.download.end", 0);

                Analytics.track("download_end", "", adUnit);

                // Passes the absolute path of the renamed final file, not the temporary file.
                DownloadRecords.onDownloaded(MilaVexSdk.getInstance().getContext(), apk.getAbsolutePath(), adUnit);
            }
        }

        /**
         * The userCanceled parameter hides the service flag; it holds the value captured on the
         * worker when the error happened.
         */
        private void onError(boolean userCanceled, Throwable throwable) {
            notification.cancel();
            ApkDownloadService.onDownloadFinished(service, downloadId, false);

            if (!userCanceled) {
                reportFailure(throwable.getMessage());
            }
        }

        /**
         * The failure event carries result "0" and the reason; nothing is sent when no ad unit can
         * be loaded. It runs on the worker for the rename and HTTP-status paths and on the main
         * thread from onError.
         */
        private void reportFailure(String msg) {
            MilavexAdUnit adUnit = loadAdUnit(adUnitUuid, downloadId);
            if (adUnit != null) {
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("result", "0");
                payload.put("reason", msg);
                payload.put("downloadId", downloadId);
                EventDispatcher.dispatch(adUnit.getUuid(), payload, "action.ad.download.fail", 0);

                Analytics.track("download_failed", "", adUnit);
            }
        }

        private void onAborted() {
            notification.cancel();
            ApkDownloadService.onDownloadFinished(service, downloadId, false);
        }

        /**
         * Same steps as onAborted; posted only by the cancel check at the top of the outer loop.
         */
        private void onCancelled() {
            notification.cancel();
            ApkDownloadService.onDownloadFinished(service, downloadId, false);
        }

        private void updateProgress(int progress, long totalSize) {
            // Skipped after cancel, so a progress post queued earlier does not re-show a
            // notification that was just dismissed.
            if (!isDownLoading) {
                return;
            }
            notification.show(notification.buildProgress(title, progress));
        }

        /**
         * Clears isDownLoading, which the worker checks at the top of its loops and before each
         * read, and disconnects any open connection so a blocked read returns.
         */
        void cancel() {
            isDownLoading = false;
            HttpURLConnection current = connection;
            if (current != null) {
                try {
                    current.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }

        int getProgress() {
            return progress;
        }

        String getTitle() {
            return title;
        }

        /**
         * Only disconnects; the service sets userPaused before calling this, and the worker
         * notices the pause at its next read or through the resulting IOException.
         */
        void pause() {
            HttpURLConnection current = connection;
            if (current != null) {
                try {
                    current.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Wakes the paused wait early; without it, the worker still sees userPaused cleared within
         * 500 ms.
         */
        void resume() {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Holds a request's intent extras until the active download finishes; iconUrl is used only for
     * the notification.
     */
    private static class PendingDownload {

        final String url;
        final String adUnitUuid;
        final String title;
        final String iconUrl;
        final String filePath;
        final long downloadId;

        PendingDownload(String url, String adUnitUuid, String title, String iconUrl, String filePath, long downloadId) {
            this.url = url;
            this.adUnitUuid = adUnitUuid;
            this.title = title;
            this.iconUrl = iconUrl;
            this.filePath = filePath;
            this.downloadId = downloadId;
        }
    }

    /**
     * Requests that arrived while a task was active, served first in, first out.
     */
    private final Queue<PendingDownload> queue = new LinkedList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries nothing to act on, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        // -1 when the extra is absent.
        long downloadId = intent.getLongExtra("download_id", -1);

        // PAUSE applies to the active task whatever download_id it carries. The flag is set before
        // the disconnect so that the worker's error path sees the pause and does not treat the
        // disconnect as a failure; the notification is then re-shown in its paused form.
        if ("com.milavex.sdk.download.PAUSE".equals(action)) {
            // The lookup uses the service's current uuid but the intent's download id for the
            // stored-object fallback.
            Analytics.track("download_pause", "", loadAdUnit(adUnitUuid, downloadId));

            userPaused.set(true);
            if (task != null) {
                task.pause();
            }
            if (notification != null && task != null) {
                notification.show(notification.buildPaused(task.getTitle(), task.getProgress()));
            }
            return START_NOT_STICKY;
        }

        if ("com.milavex.sdk.download.RESUME".equals(action)) {
            // RESUME is ignored unless it names the active download and a task exists.
            if (downloadId == this.downloadId && task != null) {
                Analytics.track("download_continue", "", loadAdUnit(adUnitUuid, downloadId));

                // The flag is cleared before resume() so the woken wait loop sees it as false.
                userPaused.set(false);
                task.resume();
                if (notification != null) {
                    notification.show(notification.buildProgress(task.getTitle(), task.getProgress()));
                }
            }
            return START_NOT_STICKY;
        }

        // userCanceled is set before task.cancel(), so whichever path the disconnect drives the
        // worker down, it sees a user cancel and sends no failure report. The partial file and its
        // record are also removed here.
        if ("com.milavex.sdk.download.CANCEL".equals(action)) {
            Analytics.track("download_cancel", "", loadAdUnit(adUnitUuid, downloadId));

            userCanceled.set(true);
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (notification != null) {
                notification.cancel();

                notification = null;

            } else if (this.downloadId != -1) {
                // When no notification object is held but a download id is still set, a new
                // DownloadNotification for that id is built only to dismiss it.
                new DownloadNotification(getApplicationContext(), this.downloadId, null).cancel();
            }
            if (!TextUtils.isEmpty(filePath)) {
                File tmp = new File(filePath + ".tmp");
                tmp.delete();

                DownloadRecords.remove(this.downloadId, filePath);
            }
            return START_NOT_STICKY;
        }

        // Any other action, or none, is a new download request and needs both download_url and
        // file_path.
        String url = intent.getStringExtra("download_url");
        String adUnitUuid = intent.getStringExtra("ad_unit_uuid");
        String title = intent.getStringExtra("notification_title");
        String iconUrl = intent.getStringExtra("icon_url");
        String filePath = intent.getStringExtra("file_path");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
            PendingDownload pending = new PendingDownload(url, adUnitUuid, title, iconUrl, filePath, downloadId);

            // Only one download runs at a time; the others wait until onDownloadFinished polls
            // them.
            if (task != null) {
                queue.add(pending);
            } else {
                startDownload(pending);
            }
        } else {
            // An intent without a URL or a path starts the next queued request, or stops the
            // service if none is waiting.
            if (queue.isEmpty()) {
                stopSelf();
            } else {
                startDownload(queue.poll());
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * Same lookup as DownloadTask.loadAdUnit: the cache first, then the stored "<downloadId>.log"
     * object.
     */
    private MilavexAdUnit loadAdUnit(String adUnitUuid, long downloadId) {
        MilavexAdUnit adUnit = AdUnitCache.get(adUnitUuid);
        if (adUnit == null) {
            Object object = ObjectStore.readObject(new File(Storage.getDownloadDir(), downloadId + ".log").getAbsolutePath());
            if (object instanceof MilavexAdUnit) {
                adUnit = (MilavexAdUnit) object;
            }
        }
        return adUnit;
    }

    /**
     * Called on the main thread. It overwrites the active-download fields and resets both flags so
     * an earlier pause or cancel does not carry over, shows a 0% notification and submits the
     * task; the executor is single-threaded, so the new run starts only after any earlier run()
     * has returned.
     */
    private void startDownload(PendingDownload pending) {
        downloadId = pending.downloadId;
        adUnitUuid = pending.adUnitUuid;

        filePath = pending.filePath;
        userPaused.set(false);
        userCanceled.set(false);
        DownloadNotification nm = new DownloadNotification(this, pending.downloadId, pending.iconUrl);

        this.notification = nm;
        nm.show(nm.buildProgress(pending.title, 0));
        task = new DownloadTask(pending.url, pending.adUnitUuid, pending.title, pending.filePath, pending.downloadId, nm, this);
        executor.execute(task);
    }
}
