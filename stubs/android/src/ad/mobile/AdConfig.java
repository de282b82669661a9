// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

public class AdConfig {
    /** 1 selects landscape. */
    public int screenType;
    public int screenMode;
}
