// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

public class AdClickTracker {
    /** Click reporting lives in the missing SDK core; nothing is sent. */
    public static void track(AdData adData) {
    }
}
