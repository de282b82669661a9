/*
 * Drives a splash screen through a LaunchInterface whose implementation class is loaded by
 * InnerManager. Each constructor starts that load and does its work inside the callback. The first
 * sets up the splash for an activity; the second only routes an incoming Intent. The lifecycle
 * methods forward to the instance once it exists, and do nothing before the callback has run or
 * after onDestroy.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvalia.adsdk.lib.helper.core.LaunchManger;
import com.torvalia.adsdk.lib.helper.interfaces.LaunchInterface;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;

import java.lang.reflect.Constructor;

/**
 * Ptg开屏通用的工具类
 * 作用： 1）初始化或verify,  2)跳转处理 3）生命周期方法
 */
public class PtgLaunchHelper {

    public LaunchInterface launchInterface;
    public static final String TAG = "PtgLaunchHelperTag";
    public static final String PARAM_ADVERT_INFO = "advertInfo";

    /**
     * 用于开屏广告外部代码初始化
     */
    public PtgLaunchHelper(final Activity activity, final AdSlot adSlot) {

        InnerManager.get(TtUtils.getContent("LaunchManger"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> clazz) {
                try {
                    // A null class, or a failed reflective construction or cast, falls back to the
                    // bundled LaunchManger so the calls below still get an instance.
                    if (clazz != null) {
                        Constructor<?> defaultConstructor = clazz.getConstructor();
                        launchInterface = (LaunchInterface) defaultConstructor.newInstance();
                    } else {
                        launchInterface = new LaunchManger();
                    }
                } catch (Exception e) {
                    launchInterface = new LaunchManger();
                }

                // These run once, right after the instance is created, in this order: slot data,
                // then the view on the activity, then jump handling.
                launchInterface.initData(adSlot);
                launchInterface.initView(activity);
                launchInterface.handleJump(activity);
            }
        });
    }

    /**
     * 根据Intent处理跳转
     */
    public PtgLaunchHelper(final Context context, final Intent intent,
                           final boolean adjustStartup, final boolean primaryApp) {
        InnerManager.get(TtUtils.getContent("LaunchManger"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> clazz) {
                try {
                    if (clazz != null) {
                        Constructor<?> defaultConstructor = clazz.getConstructor();
                        launchInterface = (LaunchInterface) defaultConstructor.newInstance();
                    } else {
                        launchInterface = new LaunchManger();
                    }
                } catch (Exception e) {
                    launchInterface = new LaunchManger();
                }

                // This constructor builds no view; it only hands the Intent and the two startup
                // switches to handlePtJump.
                launchInterface.handlePtJump(context, intent, adjustStartup, primaryApp);
            }
        });
    }


    public void onDestroy(final Activity activity) {
        if (launchInterface != null) {
            launchInterface.onDestroy(activity);
            // Nulling the field turns later onResume, onPause, onStop and onDestroy calls into
            // no-ops.
            launchInterface = null;
        }
    }

    public void onResume(final Activity activity) {
        if (launchInterface != null) {
            launchInterface.onResume(activity);
        }
    }

    public void onPause(final Activity activity) {
        if (launchInterface != null) {
            launchInterface.onPause(activity);
        }
    }

    public void onStop(final Activity activity) {
        if (launchInterface != null) {
            launchInterface.onStop(activity);
        }
    }
}
