// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

public interface DownloadListener {
    void onDownloadStart(DownloadRequest request);

    void onDownloadProgress(DownloadRequest request, long process, long total);

    void onDownloadFinished(DownloadRequest request);

    void onDownloadCanceled(DownloadRequest request);

    void onDownloadPaused(DownloadRequest request, boolean paused);

    void onDownloadFailed(DownloadRequest request, boolean userCancel, long bytes, String error);

    void onDownloadResume(DownloadRequest request);
}
