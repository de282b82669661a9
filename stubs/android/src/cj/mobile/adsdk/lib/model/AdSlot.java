// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib.model;

/** Ad request slot. */
public class AdSlot {
    /** Click type of the last click. */
    public int ct;

    public void setCt(int ct) {
        this.ct = ct;
    }
}
