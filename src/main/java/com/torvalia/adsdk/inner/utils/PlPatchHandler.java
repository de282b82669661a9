/*
 * Installs dex patches and resolves classes from them. applyPatchFile runs on a single-thread
 * executor: it checks a file's SHA-256 against its record, builds a DexClassLoader and optional
 * Resources, and registers the result in two maps, one keyed by install path and one by name.
 * findC first looks in a shared class cache. On a miss it searches every registered loader on a
 * ten-thread pool, caches the first hit and posts the result to the main thread. Installing a
 * newer version at an existing path clears the class cache, so later lookups resolve against the
 * new loader.
 */
package com.torvalia.adsdk.inner.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvalia.adsdk.inner.beans.PlClassLoaderInfo;
import com.torvalia.adsdk.inner.beans.PlInstallRecordInfo;
import com.torvalia.adsdk.inner.beans.PlStrategyInfo;
import com.torvalia.adsdk.inner.interfaces.PlLoadCallback;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlPatchHandler {

    /**
     * A single thread means installs never overlap, and each queued patch finishes or fails before
     * the next starts.
     */
    public static final Executor installer = Executors.newSingleThreadExecutor();
    /**
     * Guarded by its own monitor. findC copies its values under that lock before searching.
     */
    public static final HashMap<String, PlClassLoaderInfo> pluginsPathMap = new HashMap<String, PlClassLoaderInfo>();
    public static final HashMap<String, PlClassLoaderInfo> pluginsNameMap = new HashMap<String, PlClassLoaderInfo>();
    /**
     * Maps a class name to the first class found across the patch loaders, and is cleared whenever
     * a patch is replaced.
     */
    public static final Map<String, Class<?>> classLoadCache = new HashMap<String, Class<?>>();

    public static final Executor searcher = Executors.newFixedThreadPool(10);
    /**
     * Delivers findC results on the main thread, whatever thread did the search.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Apply patch
     *
     * @param context  context
     * @param info     patch information
     * @param listener callback
     */
    public static void applyPatchFile(final Context context, final PlInstallRecordInfo info, final IClassLoadListener listener) {
        // patches are installed one at a time on a single-thread executor
        installer.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    PlLogger.d("applyPatchFile patch name: " + info.name + " patch version: " + info.version);

                    String patchPath = info.installPath;
                    String name = info.name;
                    long version = info.version;
                    // If a patch is already registered at the same path, an equal or lower version
                    // ends the task with no callback at all; for example, stored 5 and incoming 5
                    // returns silently. A higher version drops the old entries and the class cache
                    // before the new patch is loaded.
                    synchronized (pluginsPathMap) {
                        if (pluginsPathMap.containsKey(patchPath)) {
                            //if patch already exists, determine whether the version is new
                            PlInstallRecordInfo old = pluginsPathMap.get(patchPath).installRecord;
                            if (old != null) {
                                if (version <= old.version) {
                                    return;
                                } else {
                                    pluginsPathMap.remove(old.installPath);
                                    pluginsNameMap.remove(old.name);
                                    synchronized (classLoadCache) {
                                        classLoadCache.clear();
                                    }
                                }
                            }
                        }
                    }

                    // An empty hash means the file could not be read. Both that case and a
                    // mismatch call onError with empty strings, not with the record's version and
                    // error URL.
                    String hash = getFileSha256(patchPath);
                    if (TextUtils.isEmpty(hash)) {
                        if (listener != null) {
                            listener.onError("", "");
                        }
                        return;
                    }
                    //verify hash
                    if (!hash.equals(info.hash)) {
                        if (listener != null) {
                            listener.onError("", "");
                        }
                        return;
                    }

                    // By DexClassLoader's argument order, the private "dex" directory is the
                    // optimized output directory and the "plugin" directory is the native library
                    // search path. The app's loader is the parent, so classes it already has are
                    // found there first.
                    File pluginDir = context.getDir("plugin", Context.MODE_PRIVATE);
                    String dexFile = pluginDir.getAbsolutePath();

                    File dexDir = context.getDir("dex", Context.MODE_PRIVATE);
                    String apkFile = dexDir.getAbsolutePath();

                    DexClassLoader classLoader = new DexClassLoader(patchPath, apkFile, dexFile, context.getClassLoader());
                    // A listener that answers true rejects the patch before it is registered. With
                    // no listener this check is skipped and the patch is accepted.
                    if (listener != null && listener.checkVersion(classLoader)) {
                        if (listener != null) {
                            listener.onError(String.valueOf(info.version), info.loadErrUrl);
                        }
                        return;
                    }
                    Resources resource = null;
                    // Resources are built by calling addAssetPath through reflection. Any failure
                    // leaves resource null, and the patch is still registered with classes only.
                    try {
                        AssetManager assets = AssetManager.class.newInstance();
                        Method addAssetPath = assets.getClass().getMethod("addAssetPath", String.class);
                        addAssetPath.invoke(assets, patchPath);
                        Resources source = context.getResources();
                        resource = new Resources(assets, source.getDisplayMetrics(), source.getConfiguration());
                    } catch (Throwable e) {
                    }
                    // The loader is put in both maps only after every check passes, so findC never
                    // sees a rejected or half-built loader.
                    PlClassLoaderInfo loadInfo = new PlClassLoaderInfo(classLoader, resource, info);
                    synchronized (pluginsPathMap) {
                        pluginsPathMap.put(patchPath, loadInfo);
                    }
                    synchronized (pluginsNameMap) {
                        pluginsNameMap.put(name, loadInfo);
                    }
                    PlLogger.d("applyPatchFile success");
                    if (listener != null) {
                        listener.onSuccess(String.valueOf(info.version), info.loadSucUrl);
                    }
                } catch (Throwable t) {
                    // Any unexpected failure, including one thrown by the listener's own
                    // callbacks, is reported through onError with the record's version and error
                    // URL.
                    PlLogger.d("applyPatchFile error");
                    if (listener != null) {
                        listener.onError(String.valueOf(info.version), info.loadErrUrl);
                    }
                }
            }
        });
    }

    /**
     * All of these callbacks run on the installer thread, not the main thread.
     */
    public interface IClassLoadListener {
        /**
         * Checks a freshly created patch loader
         *
         * @param loader patch loader
         * @return true to reject the patch (onError is called), false to continue installing it
         */
        boolean checkVersion(DexClassLoader loader);

        /**
         * Checks a plugin version
         *
         * @param version Plugin version number
         */
        boolean checkVersion(String version);

        /**
         * install plugin success callback
         */
        void onSuccess(String version, String url);

        /**
         * install plugin error callback
         */
        void onError(String version, String url);
    }

    /**
     * Looks up a class in the installed patch loaders.
     * <p>
     * A cached class is delivered immediately; otherwise all patch loaders are searched in the
     * background and the result (possibly null) is posted to the main thread. The caller is then
     * blocked for up to the given timeout, or the locally stored block time if none is given.
     *
     * @param context  context
     * @param name     class name
     * @param timeout  time to wait for the search
     * @param callback callback when found
     * @return true if the class was found in the cache and delivered immediately, false otherwise
     */
    public static boolean findC(Context context, String name, long timeout, final PlLoadCallback<Class<?>> callback) {
        long timeStamp = System.currentTimeMillis();
        // An empty name is answered with null at once when a callback is present.
        if (TextUtils.isEmpty(name) && callback != null) {
            callback.onLoad(null);
            return false;
        }

        Class<?> cache;
        synchronized (classLoadCache) {
            cache = classLoadCache.get(name);
        }
        if (cache == null) {
            // Set by the search task after it posts the result, so the waiting loop below can stop
            // early.
            final AtomicBoolean flag = new AtomicBoolean(false);
            searcher.execute(new Runnable() {
                @Override
                public void run() {
                    Class<?> ci = null;
                    try {
                        // The loaders are copied under the lock, so the search does not hold it
                        // while loading classes and installs can go on meanwhile.
                        List<PlClassLoaderInfo> list = new ArrayList<PlClassLoaderInfo>();
                        synchronized (pluginsPathMap) {
                            list.addAll(pluginsPathMap.values());
                        }
                        Iterator<PlClassLoaderInfo> it = list.iterator();
                        PlClassLoaderInfo plugin;
                        while (it.hasNext()) {
                            plugin = it.next();
                            if (plugin.classLoader != null) {
                                try {
                                    // A loader that lacks the class throws, the error is printed
                                    // and the next loader is tried. The first loader that succeeds
                                    // wins.
                                    ci = plugin.classLoader.loadClass(name);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                            if (ci != null) {
                                synchronized (classLoadCache) {
                                    classLoadCache.put(name, ci);
                                }
                                break;
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        // The finally block posts one callback for each miss, passing null when no
                        // loader had the class or the search failed.
                        final Class<?> finalCi = ci;
                        try {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onLoad(finalCi);
                                    }
                                }
                            });
                            flag.set(true);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            });

            // should wait for limited time
            long limit;
            // An explicit positive timeout takes priority. Otherwise the stored strategy's block
            // time is used if it is positive, and if not, the caller is not blocked at all.
            if (timeout > 0) {
                limit = timeout;
            } else {
                PlStrategyInfo local = PlSpUtils.getLocalStrategyInfo();
                limit = local != null && local.getBlockTime() > 0 ? local.getBlockTime() : 0;
            }
            if (limit > 0) {
                // Above 50 ms the caller polls every 50 ms until the search flag is set or the
                // limit passes; a limit of 200 gives at most about four sleeps. The elapsed-time
                // check also ends the loop if the clock moves backwards. At 50 ms or less the
                // whole limit is slept without polling.
                if (limit > 50) {
                    long beginTime = System.currentTimeMillis();
                    long check = System.currentTimeMillis();
                    while (check - beginTime < limit && check - beginTime >= 0) {
                        try {
                            Thread.sleep(50);
                            synchronized (classLoadCache) {
                                if (flag.get()) {
                                    // Returns false even when the search has finished, because the
                                    // class reaches the caller only through the posted callback.
                                    return false;
                                }
                            }
                        } catch (Throwable t) {
                        }
                        check = System.currentTimeMillis();
                    }
                } else {
                    try {
                        Thread.sleep(limit);
                    } catch (Throwable tt) {
                    }
                }
            }

        } else if (callback != null) {
            // On a cache hit the class is delivered synchronously on the caller's thread, unlike
            // the miss path.
            callback.onLoad(cache);
            return true;
        }

        return false;
    }

    /**
     * Returns the lowercase hex SHA-256 of the file, 64 characters, reading it in 1024-byte
     * chunks. A missing or unreadable file gives an empty string.
     */
    public static String getFileSha256(String filePath) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            fis.close();
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
