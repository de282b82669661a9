// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

/** One app download as the download screen sees it. */
public interface DownloadItem {
    DownloadRequest getRequest();

    void setRequest(DownloadRequest request);

    void setDispatcher(DownloadDispatcher dispatcher);

    void init();

    void autoStart();

    void startDownload();

    void pause();

    void performAction();

    boolean isCompleted();

    boolean isInstalled();

    boolean isPending();

    boolean isDownloading();
}
