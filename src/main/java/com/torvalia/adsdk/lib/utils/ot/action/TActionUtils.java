/*
 * Runs a callback at most once per time window for each key, and calls onDiscard when a call comes
 * too soon. One shared instance keeps each key's last run time in a map, and every invoke locks
 * that instance, so reading the last time and storing the new one happen together.
 */
package com.torvalia.adsdk.lib.utils.ot.action;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行回调方法，拒绝过于频繁点击等功能
 */
public class TActionUtils {
    /**
     * 存储每个key上次执行的时间
     */
    public Map<String, Long> timeActionCallbackMap;

    /**
     * 获取唯一实例对象
     *
     * @return TActionUtils 单例
     */
    public static TActionUtils getInstance() {
        return TActionUtils.SingletonHolder.getInstance2();
    }

    /**
     * 内部类，持有外部类的单例对象
     */
    public static class SingletonHolder {
        public static final TActionUtils INSTANCE = new TActionUtils();

        public static TActionUtils getInstance2() {
            return INSTANCE;
        }
    }

    public TActionUtils() {
        // While SingletonHolder is being initialized, INSTANCE is still null here, so the holder's
        // own construction passes. Any later construction, including a direct new from other code,
        // finds the instance and throws.
        if (SingletonHolder.getInstance2() != null) {
            throw new IllegalStateException("SingletonHelper instance already created.");
        }
    }

    /**
     * 执行方法
     *
     * @param actionCallback 回调函数
     * @param key            多次点击 ，key需要一致
     * @param delayTime      允许点击的间隔：单位毫秒
     */
    public void invoke(TActionCallback actionCallback, String key, int delayTime) {
        invoke(actionCallback, key, delayTime, false);
    }

    /**
     * 执行方法
     *
     * @param actionCallback 回调函数
     * @param key            多次点击 ，key需要一致
     * @param delayTime      允许点击的间隔：单位毫秒
     * @param ignore         是否忽略时间执行
     */
    public void invoke(TActionCallback actionCallback, String key, int delayTime, boolean ignore) {
        synchronized (TActionUtils.this) {
            if (actionCallback != null) {
                if (timeActionCallbackMap == null) {
                    timeActionCallbackMap = Collections.synchronizedMap(new HashMap<String, Long>());
                }
                // 小于等于0  或者ignore为true  或者 key为空 ，则直接执行
                if (delayTime <= 0 || ignore | TextUtils.isEmpty(key)) {
                    // An empty key runs without being recorded, so it is never throttled. A forced
                    // run still stores its time, which restarts the window for its key.
                    if (!TextUtils.isEmpty(key)) {
                        timeActionCallbackMap.put(key, System.currentTimeMillis());
                    }
                    actionCallback.onExecution();
                } else {
                    Long time = timeActionCallbackMap.get(key);
                    // A key with no entry counts as last run at time 0, so its first call runs.
                    long lastTime = time == null ? 0 : time;
                    long nowTime = System.currentTimeMillis();
                    // 距上次执行已超过允许的间隔，则成功执行
                    if (nowTime - lastTime > delayTime) {
                        // The gap must be strictly greater than delayTime: with delayTime 500 and
                        // a last run at 1000, a call at 1500 is discarded, and one at 1501 runs
                        // and stores 1501.
                        timeActionCallbackMap.put(key, nowTime);
                        actionCallback.onExecution();
                    } else {
                        //非点击间隔内 点击事件不执行
                        actionCallback.onDiscard();
                    }
                }
            }
        }
    }
}
