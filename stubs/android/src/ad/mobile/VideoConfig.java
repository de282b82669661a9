// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

public class VideoConfig {
    /** 0 portrait, other values landscape. */
    public int screenType;
}
