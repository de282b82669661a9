package ad.mobile;

import android.content.Context;

import cj.mobile.adsdk.inner.utils.PlSpManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * PlSpManager cache.
 */
public class ManagerCache {

    /**
     * Only written under the class lock, but the first read in getManager is unlocked.
     */
    public static volatile HashMap<Class<? extends PlSpManager>, PlSpManager> instances =
            new HashMap<>();

    /**
     * Returns the cached instance of {@code clz}, creating it with {@code context} on first use.
     *
     * @param context Context
     * @param clz     Class
     * @return PlSpManager, or null when context is null
     */
    public static PlSpManager getManager(
            final Context context,
            final Class<? extends PlSpManager> clz) {
        // A null context returns null even when an instance is already cached.
        if (context == null) {
            return null;
        }

        // The fast path skips the lock; the second lookup inside it stops two threads creating
        // separate instances for one class.
        PlSpManager instance = instances.get(clz);
        if (instance != null) {
            return instance;
        }

        synchronized (ManagerCache.class) {
            instance = instances.get(clz);
            if (instance != null) {
                return instance;
            }
            try {
                // Needs a public constructor taking a single Context; the first caller's context
                // is the one kept for the cached instance.
                final Constructor<? extends PlSpManager> constructor = clz.getConstructor(
                        Context.class);
                instance = constructor.newInstance(context);
            } catch (Throwable t) {
                // Any construction failure is rethrown unchecked and nothing is cached, so the
                // next call retries.
                throw new RuntimeException("can not instantiate class:" + clz, t);
            }
            instances.put(clz, instance);
        }
        return instance;
    }
}
