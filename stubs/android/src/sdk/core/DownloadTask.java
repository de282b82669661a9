// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

/** Download item that holds its request and state only; nothing is downloaded. */
public class DownloadTask implements DownloadItem {
    public DownloadRequest request;
    public DownloadDispatcher dispatcher;

    @Override
    public DownloadRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void setDispatcher(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void init() {
    }

    @Override
    public void autoStart() {
    }

    @Override
    public void startDownload() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void performAction() {
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public boolean isDownloading() {
        return false;
    }
}
