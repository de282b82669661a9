/*
 * Creates and caches one preference manager per class, built through reflection from a public
 * constructor that takes a Context. A lookup checks the map first without locking and then again
 * under the class lock, so concurrent first calls construct only one instance.
 */
package com.torvalia.adsdk.inner.utils;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class PlSpFactory {
    /**
     * Entries are never removed, so the context passed on the first call for a class is the one
     * given to its constructor, and later contexts are ignored.
     */
    public static volatile HashMap<Class<? extends PlSpManager>, PlSpManager> cache = new HashMap<Class<? extends PlSpManager>, PlSpManager>();

    /**
     * get corresponding preference management instance. you will get the same instance if triggered with the same class.
     *
     * @param context     Context, it is recommended to use the application context, do not use the context of the Activity as parameter to avoid memory leak.
     * @param targetClass preference manager class, it must have a public constructor taking a Context.
     * @return the manager instance, or null if context or targetClass is null
     */
    public static PlSpManager getSharedPreference(Context context, Class<? extends PlSpManager> targetClass) {
        if (context == null || targetClass == null) {
            return null;
        }
        PlSpManager spHelper = cache.get(targetClass);
        if (spHelper != null) {
            return spHelper;
        }
        synchronized (PlSpFactory.class) {
            spHelper = cache.get(targetClass);
            if (spHelper != null) {
                return spHelper;
            }

            try {
                Constructor con = targetClass.getConstructor(Context.class);
                spHelper = (PlSpManager) con.newInstance(context);
            } catch (Throwable e) {
                // Any failure to find or invoke the constructor becomes an unchecked exception, so
                // callers see a crash rather than null.
                throw new RuntimeException("can not instantiate class:" + targetClass, e);
            }

            cache.put(targetClass, spHelper);
        }
        return spHelper;
    }

}
