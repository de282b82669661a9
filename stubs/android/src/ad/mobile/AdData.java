// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

/** Ad model handed to the PTG screens. */
public class AdData {
    public VideoConfig videoConfig;
    public VideoInfo videoInfo;
    public String imageUrl;
    public boolean clickEnabled = true;
    public long renderTime;
    public ClickInfo clickInfo;
    public boolean pqm;

    public boolean isVideo() {
        return videoInfo != null;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isPQM() {
        return pqm;
    }
}
