// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import android.content.Context;

/** SDK-wide context holder; set by the SDK at init (an Application context). */
public class AppContext {
    public static Context context;
    private static final ImageManager IMAGE_MANAGER = new ImageManager();

    public static Context getContext() {
        return context;
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static ImageManager getImageManager() {
        return IMAGE_MANAGER;
    }

    /** Re-reads screen metrics; nothing is cached in the stand-in. */
    public static void refresh() {
    }
}
