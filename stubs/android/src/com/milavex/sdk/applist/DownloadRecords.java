// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.content.Context;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Download bookkeeping of the SDK core; the stand-in keeps no records. */
public class DownloadRecords {
    public static void remove(long downloadId, String filePath) {
    }

    public static void onDownloaded(Context context, String apkPath, MilavexAdUnit adUnit) {
    }
}
