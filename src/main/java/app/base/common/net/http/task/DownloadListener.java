package app.base.common.net.http.task;

import app.base.common.net.http.DownloadError;

/**
 * Download events, delivered on the main thread. A request object is passed back with each one.
 */
public interface DownloadListener {
    void onConnected(DownloadRequest request);

    void onDisconnected(Object request);

    void onStart(Object request);

    void onStop(Object request, DownloadError error);

    /**
     * The connection broke off a resumable download; the part already saved is kept for the next
     * start.
     */
    void onPause(Object request);

    void onProgress(long max, long progress);

    void onComplete(Object request);

    void onCompleteInstall(Object request);

    void onErrorInstall(Object request, DownloadError error);
}
