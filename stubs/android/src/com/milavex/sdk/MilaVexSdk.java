/* Stand-in for the MilaVex ad SDK (not served by any registry): MilaVexSdk entry point.
 * init keeps the context and config and answers InitCallback.onSuccess; no ad network is contacted. */
package com.milavex.sdk;

import android.content.Context;

import com.milavex.sdk.api.MilaVexSdkConfig;

public class MilaVexSdk {

    private static final MilaVexSdk INSTANCE = new MilaVexSdk();

    private Context context;
    private MilaVexSdkConfig sdkConfig;
    private boolean personalizedAdvertisingOn;

    public static MilaVexSdk getInstance() {
        return INSTANCE;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    /** Application context given to init; null before init. */
    public Context getContext() {
        return context;
    }

    public void init(Context context, MilaVexSdkConfig config) {
        this.context = context.getApplicationContext();
        this.sdkConfig = config;
        if (config != null && config.getInitCallback() != null) {
            config.getInitCallback().onSuccess();
        }
    }
}
