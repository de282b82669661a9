// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/** Serialized objects on disk. */
public class ObjectStore {
    public static Object readObject(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
