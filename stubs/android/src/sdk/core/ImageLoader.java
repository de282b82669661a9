// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import com.talnobex.insightvision.openadsdk.image.IImageCallBack;
import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;

/** No image loading in the stand-in: every request reports failure. */
public class ImageLoader {
    public void load(ImageConfig config, IImageCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure("no image loader");
        }
    }
}
