// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.talnobex.insightvision.openadsdk.download.IDownloadInfoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public final List<DownloadListener> listeners = new ArrayList<>();
    public final List<DownloadItem> tasks = new ArrayList<>();
    public final Map<String, NotificationCompat.Builder> notificationBuilders = new HashMap<>();
    public final DownloadDispatcher dispatcher = new DownloadDispatcher();
    public IDownloadInfoFilter lastDownloadInfo;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static String getChannelId() {
        return "insight_download";
    }

    /** Same download when the urls match. */
    public static boolean isSameRequest(DownloadRequest request, IDownloadInfoFilter info) {
        return request != null && info != null && !TextUtils.isEmpty(request.url) && request.url.equals(info.getDownloadUrl());
    }
}
