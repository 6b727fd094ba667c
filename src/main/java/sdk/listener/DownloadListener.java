/*
 * Callbacks through which DownloadManager reports a fetch's start, percent progress, saved path or
 * failure.
 */
package sdk.listener;

/**
 * Told how a download goes.
 */
public interface DownloadListener {
    void onProgress(int progress);

    void onStateChanged(int type);

    void onStart();

    void onComplete(String path, int type);

    void onError(int errorCode, String errorMessage);
}
