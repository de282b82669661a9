/*
 * Provides a process-wide OneAdManager through a static holder class, which creates the instance
 * when the holder is first used. createAdLoader hands out a new OneAdLoader on every call.
 * getSDKVersion returns a decoded constant string.
 */
package com.talnobex.insightvision.openadsdk.manager;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.IAdLoader;
import com.talnobex.insightvision.openadsdk.api.IAdManager;
import com.talnobex.insightvision.openadsdk.loader.OneAdLoader;

import e.p.StringUtil;

public class OneAdManager implements IAdManager {


    public static final class SingletonHolder {
        public static final OneAdManager instance = new OneAdManager();

        public static OneAdManager getInstance() {
            return instance;
        }
    }
    public OneAdManager(){
    }

    public static OneAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public IAdLoader createAdLoader(Context context) {
        // The context is not used. Each call yields a separate loader, so splash state on one
        // loader is not shared with loaders from other calls.
        return new OneAdLoader();
    }

    @Override
    public String getSDKVersion() {
        return StringUtil.decode("2/1/22`xn");
    }
}
