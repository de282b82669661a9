/* Stand-in for the MilaVex ad SDK (not served by any registry): an ad request (slot id, size, options). */
package com.milavex.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private String codeId;
    private int width;
    private int height;
    private boolean videoMute;
    private final Map<String, Object> extOption = new HashMap<>();

    private AdRequest() {
    }

    public static class Builder {

        private final AdRequest request = new AdRequest();

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setWidth(int width) {
            request.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            request.height = height;
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            request.videoMute = mute;
            return this;
        }

        public Builder setExtOption(Map<String, Object> option) {
            if (option != null) {
                request.extOption.putAll(option);
            }
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
