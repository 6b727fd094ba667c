/*
 * Starts file downloads through DownloadManager and reports through a callback with the save path
 * or null. Relative paths are turned into full URLs using a base URL read once from AssetCache.
 * Each attempt logs a start event through GameConfig, then success or failure with the elapsed
 * time in whole seconds.
 */
package app.game.util;

import android.text.TextUtils;

import common.callback.ResultCallback;
import app.core.common.util.AppLogger;
import sdk.download.DownloadManager;
import sdk.listener.DownloadListener;
import sdk.stats.GameConfig;

import app.asset.AssetCache;

public class Downloader {
    /**
     * Cached after the first lookup that returns a value; while the lookup returns null, each call
     * asks AssetCache again.
     */
    public static String downloaderUrl;

    /**
     * Empties the collection returned by getTasks directly rather than through any per-task call.
     */
    public static void clearCache() {
        DownloadManager.getInstance().getTasks().clear();
    }

    public static String getBaseUrl() {
        if (downloaderUrl == null) {
            downloaderUrl = AssetCache.getInstance().getParam("downloaderUrl");
        }
        return downloaderUrl;
    }

    public static void download(String tag, String imageUrl, String savePath, ResultCallback<String> callback) {
        // The start time is captured first, so the logged duration also covers URL resolution.
        long startTime = System.currentTimeMillis();
        String zipUrl = resolveUrl(imageUrl);
        // The start event is logged even when the path turns out to be empty and no download
        // follows.
        GameConfig.logDownloadStart(null, tag);

        AppLogger.debug("Downloader","zipUrl="+zipUrl);
        // An empty address starts no download; a callback gets null.
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onResult(null);
            }
        } else {
            DownloadManager.getInstance().download(zipUrl, savePath, 0, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onStateChanged(int type) {
                }
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(String path, int type) {
                    long endTime = System.currentTimeMillis();
                    // The duration is in whole seconds and truncated: 2,999 ms logs as 2.
                    GameConfig.logDownloadSuccess(null, tag, (int) ((endTime - startTime) / 1000));
                    if (callback != null) {
                        // The callback receives the requested savePath, not the path the listener
                        // reports.
                        callback.onResult(savePath);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    long endTime = System.currentTimeMillis();
                    GameConfig.logDownloadFailure(null, tag, (int) ((endTime - startTime) / 1000), errorMessage);

                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        }
    }

    /**
     * Any path containing http anywhere, not only as a prefix, counts as absolute and is returned
     * unchanged. Other paths get the base URL prepended by plain concatenation, so base/ plus
     * img/a.zip gives base/img/a.zip. Null stays null.
     */
    public static String resolveUrl(String path) {
        if (path == null) {
            return null;
        }
        if (path.contains("http")) {
            return path;
        }
        return getBaseUrl() + path;
    }
}
