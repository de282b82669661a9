/* Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, not served by any registry): FaceSDKManager.
 * Holds the FaceConfig; initialize needs no licence or engine here and answers initSuccess. */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private Context context;
    private boolean initialized;

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        this.context = context.getApplicationContext();
        initialized = true;
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public void release() {
        initialized = false;
        context = null;
    }
}
