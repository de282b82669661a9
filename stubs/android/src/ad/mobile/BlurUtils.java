// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.graphics.Bitmap;

public class BlurUtils {
    /** No blur filter in the stand-in: the image is returned as it is. */
    public static Bitmap blur(Bitmap bitmap) {
        return bitmap;
    }
}
