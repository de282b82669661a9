// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Progress notification of one APK download. */
public class DownloadNotification {
    private static final String CHANNEL_ID = "milavex_download";

    private final Context context;
    private final int id;
    public final String iconUrl;

    public DownloadNotification(Context context, long downloadId, String iconUrl) {
        this.context = context;
        this.id = (int) downloadId;
        this.iconUrl = iconUrl;
    }

    private Notification.Builder builder(String title) {
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "download", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, CHANNEL_ID);
        } else {
            b = new Notification.Builder(context);
        }
        return b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setOnlyAlertOnce(true);
    }

    public Notification buildProgress(String title, int progress) {
        return builder(title).setProgress(100, progress, false).setContentText(progress + "%").build();
    }

    public Notification buildPaused(String title, int progress) {
        return builder(title).setProgress(100, progress, false).setContentText("paused").build();
    }

    public void show(Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, notification);
        }
    }

    public void cancel() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }
}
