// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib.interf;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdDismiss();
    }
}
