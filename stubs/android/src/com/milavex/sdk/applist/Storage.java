// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.content.Context;

import com.milavex.sdk.MilaVexSdk;

import java.io.File;

public class Storage {
    /** Download folder under the app's files dir. */
    public static File getDownloadDir() {
        Context context = MilaVexSdk.getInstance().getContext();
        File dir = context != null ? new File(context.getFilesDir(), "milavex_download") : new File(System.getProperty("java.io.tmpdir"), "milavex_download");
        dir.mkdirs();
        return dir;
    }
}
