// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

public class DownloadRequest {
    public String url;
    public String key;
    public String packageName;
    public String downloadType;
    public int state;
    /** Percent done, 0..100. */
    public float progress;

    public void setState(int state) {
        this.state = state;
    }
}
