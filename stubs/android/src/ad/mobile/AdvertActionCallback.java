// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.view.View;

public interface AdvertActionCallback {
    void onError(String msg);

    void onClose();

    void onClick(View view);

    void onRenderSuccess(View view);
}
