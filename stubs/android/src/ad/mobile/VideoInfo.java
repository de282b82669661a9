// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

public class VideoInfo {
    public String url;
    public String coverUrl;
}
