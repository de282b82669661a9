// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.app.Activity;
import android.view.View;

/** Click/timer controller of the interstitial; holds state only. */
public class InteractionController {
    public final AdData adData;
    public final ClickListener listener;
    public boolean clicked;

    public interface ClickListener {
        void onPrimaryClick(View view, int type, ClickInfo info);

        void onSecondaryClick(View view, int type, ClickInfo info);

        void onTimeOver(boolean isTimeOver);
    }

    public InteractionController(AdData adData, ClickListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    public void init(Activity activity) {
    }

    public void bind(View primary, View secondary) {
    }

    public void stopTimer() {
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
