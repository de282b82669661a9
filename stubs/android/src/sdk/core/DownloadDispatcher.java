// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

public class DownloadDispatcher {
    /** Tells listeners that a request changed; the stand-in has no download engine behind it. */
    public void dispatchUpdate(DownloadRequest request) {
    }
}
