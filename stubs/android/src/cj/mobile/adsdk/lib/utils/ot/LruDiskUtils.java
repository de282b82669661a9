// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib.utils.ot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Disk cache of downloaded images: one file per key under the app cache dir. */
public class LruDiskUtils {
    private static LruDiskUtils instance;
    private final File dir;

    private LruDiskUtils(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized LruDiskUtils get(Context context) {
        if (instance == null) {
            instance = new LruDiskUtils(new File(context.getCacheDir(), "ptg_img"));
        }
        return instance;
    }

    public File file(String key) {
        return new File(dir, key);
    }

    public Bitmap getAsBitmap(String key) {
        File f = file(key);
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    /** Writes go to a temp file that commit moves into place. */
    public Editor transaction(String key) {
        return new Editor(file(key));
    }

    public static class Editor {
        public final File target;
        public final File file;

        Editor(File target) {
            this.target = target;
            this.file = new File(target.getPath() + ".tmp");
        }

        public void commit() {
            if (!file.renameTo(target)) {
                file.delete();
            }
        }

        public void fail() {
            file.delete();
        }
    }
}
