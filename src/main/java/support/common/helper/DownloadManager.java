/*
 * Updates the app, either by opening a market page or by downloading the APK with xUtils into the
 * external cache and launching the package installer. One shared instance holds a downloading
 * flag, so a second start while a download runs is ignored. The flag is set in start and cleared
 * only in the xUtils onFinished callback, which then reports success to the listener after
 * onSuccess has already launched the install. Progress reaches the listener as whole percentages
 * from onLoading.
 */
package support.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.calnovia.ehome.entity.VersionBo;
import com.calnovia.ehome.utils.CacheDirHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Update of the app: opens the app market, or downloads the new APK itself (progress in percent)
 * and hands it to the package installer.
 */
public class DownloadManager {
    /**
     * Eagerly built, so every caller shares the same downloading flag.
     */
    private static final DownloadManager instance = new DownloadManager();
    /**
     * True from start until the download's onFinished callback runs.
     */
    private boolean downloading;

    public interface DownloadListener {
        void onProgress(long value);

        void onFinished(boolean success);
    }

    public static DownloadManager get() {
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Opens this app's page in a market app; false when there is none. */
    public static boolean openMarket(Context context) {
        // The market scheme opens whichever store app handles it, on the page of this app's own
        // package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void start(final Context context, VersionBo versionBo, final DownloadListener listener) {
        // A call during a running download returns at once, and its listener is never called.
        if (downloading) {
            return;
        }
        downloading = true;
        // The callbacks keep only the application context, not the caller's screen.
        final Context appContext = context.getApplicationContext();
        RequestParams params = new RequestParams(versionBo.getDownUrl());
        // The file name comes from the version, so version 2.1 saves as ehome_2.1.apk in the
        // external cache directory.
        params.setSaveFilePath(CacheDirHelper.getExternalCacheDirPath(appContext) + File.separator
                + "ehome_" + versionBo.getVersion() + ".apk");
        // With auto-rename off, the saved file keeps exactly this name.
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            // Set only in onSuccess and read in onFinished, so errors and cancels report false.
            private boolean success;

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // An unknown total (0 or less) sends no progress; 512000 of 2048000 bytes gives
                // 512000*100/2048000 = 25.
                if (total > 0) {
                    listener.onProgress(current * 100 / total);
                }
            }

            @Override
            public void onSuccess(File result) {
                success = true;
                // The installer is launched before onFinished reports success to the listener.
                install(appContext, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Cleared before the listener runs, so the listener can start a new download.
                downloading = false;
                listener.onFinished(success);
            }
        });
    }

    /** Hands the APK to the installer (through the app's FileProvider, "<package>.fileprovider"). */
    private static void install(Context context, File apk) {
        try {
            // The authority must match a FileProvider declared for this package; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch below logs.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI; the new-task flag is needed
            // because the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
