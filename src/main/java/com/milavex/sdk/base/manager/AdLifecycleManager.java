/*
 * Keeps a process-wide set of weakly held LifecycleListener objects and fans activity callbacks
 * out to them once initialize has registered with the Application. It also records the last
 * resumed activity, counts started activities and reports resume and pause to
 * ActivityVisibilityTracker. Resumed and stopped events are also forwarded by reflection to a
 * static method of a bridge class loaded through RuntimeProbeDexManager. Listener errors are
 * logged and never reach the framework callback.
 */
package com.milavex.sdk.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavex.sdk.internal.ActivityVisibilityTracker;
import com.milavex.sdk.internal.MilaVexLogger;
import com.milavex.sdk.internal.DeeplinkOpener;
import com.milavex.sdk.base.utils.runtime.RuntimeProbeDexManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdLifecycleManager {

    private static AdLifecycleManager instance;
    /**
     * Listeners are held weakly so registering does not keep them alive; entries whose referent
     * was collected are skipped during dispatch.
     */
    private final Set<WeakReference<LifecycleListener>> mLifecycleListeners = new HashSet<>();
    /**
     * Set after registerActivityLifecycle returns, including its early return for a null
     * Application, so later initialize calls do nothing.
     */
    private boolean isInit;
    /**
     * Static so getTopActivity needs no instance; weak so a destroyed activity can still be
     * collected.
     */
    private static WeakReference<Activity> topActivityWeakReference;
    private static final String EXT_BRIDGE_NAME = "com.milavex.sdk.runtime.MilaVexSubLoader";
    /**
     * Activities between onActivityStarted and onActivityStopped; the decrement is clamped at
     * zero.
     */
    private int startedCount;


    AdLifecycleManager() {

    }

    /**
     * Looks up the bridge class on every call and invokes its public static method named
     * methodName taking one Activity. A missing class is ignored silently; any other failure is
     * logged.
     */
    private void dispatchExt(String methodName, Activity activity) {
        try {
            boolean fg = DeeplinkOpener.isForeground();
            boolean alive = startedCount > 0;
            // Drops a stop while DeeplinkOpener reports foreground and another activity is still
            // started. Example: B starts (count 2), A stops (count 1), so A's stop is not
            // forwarded. The stop of the last started activity (count 0) is forwarded.
            if ("onActivityStopped".equals(methodName) && fg && alive) {
                return;
            }
            Class<?> bridge = RuntimeProbeDexManager.loadClass(EXT_BRIDGE_NAME);
            Method m = bridge.getMethod(methodName, Activity.class);
            m.invoke(null, activity);
        } catch (ClassNotFoundException e) {
            // bridge class not available, nothing to dispatch
        } catch (Throwable t) {
            MilaVexLogger.error("dispatch ext error: " + methodName, t);
        }
    }

    /**
     * Lazily creates the single instance, checking again under the class lock so two racing
     * callers create only one.
     */
    public static AdLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (AdLifecycleManager.class) {
                if (instance == null) {
                    instance = new AdLifecycleManager();
                }
            }
        }
        return instance;
    }

    private WeakReference<LifecycleListener> getLifecycleListenerWeakReference(LifecycleListener listener) {
        // Iterates a snapshot copy of the set and matches by identity (==), not equals.
        for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
            if (w.get() == listener) {
                return w;
            }
        }
        return null;
    }

    public static Activity getTopActivity() {
        // Returns null when nothing was recorded yet or the activity was collected.
        Activity activity = topActivityWeakReference == null ? null : topActivityWeakReference.get();
        if (activity != null) {
            MilaVexLogger.info("\n\n  getTopActivity = " + activity.getClass().getName() + " \n\n");
        }
        return activity;
    }

    public static boolean isAlive(Activity activity) {
        // True only for a non-null activity that is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Boolean form of the identity lookup, used by addLifecycleListener to avoid duplicates;
     * lookup errors are logged and reported as not contained.
     */
    private boolean isContains(LifecycleListener listener) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                if (w.get() == listener) {
                    return true;
                }
            }
        } catch (Exception e) {
            MilaVexLogger.error("AdLifecycleManager isContains ", e);
        }
        return false;
    }

    private void onCreate(Activity activity) {
        // The single try wraps the whole loop, so a throwing listener stops delivery of this event
        // to the listeners after it; the same holds for every dispatch method below.
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onCreate(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onCreate error: ", t);
        }
    }

    private void onDestroy(Activity activity) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onDestroy(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onDestroy error: ", t);
        }
    }

    private void onPause(Activity activity) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onPause(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onPause error: ", t);
        }
    }

    private void onResume(Activity activity) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onResume(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onResume error: ", t);
        }
    }

    private void onStart(Activity activity) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onStart(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onStart error: ", t);
        }
    }

    private void onStop(Activity activity) {
        try {
            for (WeakReference<LifecycleListener> w : new CopyOnWriteArraySet<>(mLifecycleListeners)) {
                LifecycleListener l = w.get();
                if (l != null) {
                    l.onStop(activity);
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("AdLifecycleManager onStop error: ", t);
        }
    }

    private void registerActivityLifecycle(Application app) {
        // With no Application nothing is registered, and no callbacks ever reach listeners.
        if (app == null) {
            MilaVexLogger.error("activityCallBack error, application is null");
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before listeners run, so they and the log see the new count.
                startedCount++;
                MilaVexLogger.info("---onActivity Started() called with: activity = [" + activity + "] foreground=" + DeeplinkOpener.isForeground() + ", startedCount=" + startedCount);
                onStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on resume, not create, so it tracks the activity most recently brought
                // to the front; it is never cleared on pause or destroy.
                setTopActivity(activity);
                ActivityVisibilityTracker.recordResumed(activity);
                MilaVexLogger.info("---onActivity onActivityResumed() called with: activity = [" + activity + "]" + DeeplinkOpener.isForeground());
                onResume(activity);
                // Forwarded after the local listeners have seen the event.
                dispatchExt("onActivityResumed", activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityVisibilityTracker.recordPaused(activity);
                MilaVexLogger.info("---onActivity onActivityPaused() called with: activity = [" + activity + "]");
                onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamp keeps the count from going negative if a stop arrives without a matching
                // start.
                if (startedCount > 0) {
                    startedCount--;
                }
                MilaVexLogger.info("---onActivity Stopped() called with: activity = [" + activity + "] foreground=" + DeeplinkOpener.isForeground() + ", startedCount=" + startedCount);
                onStop(activity);
                // Runs after the decrement, so the check in dispatchExt sees the count without
                // this activity.
                dispatchExt("onActivityStopped", activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onDestroy(activity);
            }
        });
    }

    public static void setTopActivity(Activity activity) {
        // A null activity leaves the previous top activity in place.
        if (activity == null) return;
        topActivityWeakReference = new WeakReference<>(activity);
    }


    //=====================================================================
    //                              Types
    //=====================================================================

    public interface LifecycleListener {

        void onCreate(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);

        void onStart(Activity activity);
    }


    //=====================================================================
    //                              Actions
    //=====================================================================


    public void addLifecycleListener(LifecycleListener listener) {
        if (listener == null) return;
        try {
            // Identity check is required because WeakReference does not override equals, so the
            // HashSet alone would accept the same listener twice.
            if (!isContains(listener)) {
                mLifecycleListeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            MilaVexLogger.error("AdLifecycleManager addLifecycleListener ", e);
        }
    }

    public void initialize(Application app) {
        try {
            // Registration happens at most once per instance; errors are logged and leave isInit
            // false so a later call can retry.
            if (isInit) return;

            registerActivityLifecycle(app);

            isInit = true;
        } catch (Throwable t) {
            MilaVexLogger.error("lifecycle mgr init error: ", t);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        if (listener == null) return;

        try {
            // Walks the live set with its own iterator and removes every entry referring to the
            // listener by identity.
            Iterator<WeakReference<LifecycleListener>> itr = mLifecycleListeners.iterator();
            while (itr.hasNext()) {
                WeakReference<LifecycleListener> w = itr.next();
                if (w.get() == listener) {
                    itr.remove();
                }
            }
        } catch (Throwable t) {
            MilaVexLogger.error("removeLifecycleListener error: ", t);
        }
    }

}
