/* Stand-in for the MilaVex ad SDK (not served by any registry): SDK configuration and its Builder. */
package com.milavex.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class MilaVexSdkConfig {

    private String appId;
    private String userId;
    private boolean showLog;
    private final Map<String, Object> customData = new HashMap<>();
    private CustomController customController;
    private InitCallback initCallback;

    private MilaVexSdkConfig() {
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public static class Builder {

        private final MilaVexSdkConfig config = new MilaVexSdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder showLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder addCustomData(Map<String, Object> data) {
            if (data != null) {
                config.customData.putAll(data);
            }
            return this;
        }

        public Builder customController(CustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setInitCallback(InitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        public MilaVexSdkConfig build() {
            return config;
        }
    }
}
