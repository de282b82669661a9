// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.image.util;

import android.content.Context;

/** Image request: context and url. */
public class ImageConfig {
    public final Context context;
    public final String url;

    ImageConfig(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
    }

    public static class Builder {
        final Context context;
        String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
