/*
 * Wraps an interstitial InteractionInterface that is created only when InnerManager delivers a
 * class; init starts that load. canBackPressed and onDestroy forward to the instance once it
 * exists. Before the callback runs, or after onDestroy, back presses are allowed and onDestroy
 * does nothing.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;

import com.torvalia.adsdk.lib.helper.core.InteractionManager;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionCallback;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionInterface;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;

import java.lang.reflect.Constructor;

/**
 * Ptg插屏通用的工具类
 * 作用： 1）初始化或verify,  2)判定能否后退 3）销毁
 */
public class PtgInteractionHelper {

    public InteractionInterface interactionInterface;

    public void init(final Activity activity, final String rid, final InteractionCallback interactionCallback) {
        InnerManager.get(TtUtils.getContent("InteractionManager"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> clazz) {
                try {
                    // A null class, or any failure to construct or cast, falls back to the bundled
                    // InteractionManager, so init reaches an instance either way.
                    if (clazz != null) {
                        Constructor<?> defaultConstructor = clazz.getConstructor();
                        interactionInterface = (InteractionInterface) defaultConstructor.newInstance();
                    } else {
                        interactionInterface = new InteractionManager();
                    }
                } catch (Exception e) {
                    interactionInterface = new InteractionManager();
                }
                interactionInterface.init(activity, rid, interactionCallback);
            }
        });
    }

    public void onDestroy() {
        if (interactionInterface != null) {
            interactionInterface.onDestroy();
            // Cleared so a second onDestroy does not destroy twice and canBackPressed returns true
            // afterwards.
            interactionInterface = null;
        }
    }

    public boolean canBackPressed() {
        if (interactionInterface != null) {
            return interactionInterface.canBackPressed();
        } else {
            return true;
        }
    }
}
