// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.view.View;
import android.widget.ImageView;

public class AdLogoHelper {
    /** The SDK's logo drawables are not shipped; the image stays as it is. */
    public static void setAdLogo(ImageView imageView, int type) {
    }

    public static void setLogo(ImageView imageView, int type) {
        setAdLogo(imageView, type);
    }

    public static boolean hasClickType(View view) {
        return view != null && view.getTag() instanceof Integer;
    }

    public static int getClickType(View view) {
        return hasClickType(view) ? (Integer) view.getTag() : 0;
    }
}
