// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

/** Looks up a plugin class by name; answers null when it is not on the class path. */
public class AdLoader {
    public static void get(String className, ResultCallback callback) {
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (Throwable ignored) {
        }
        if (callback != null) {
            callback.onLoad(cls);
        }
    }
}
