/*
 * Fetches a URL over HTTP into a file on one of two pooled worker threads and reports start,
 * percentage progress, completion or failure to a DownloadListener. The singleton keeps one shared
 * concurrent map from URL to save path for fetches in flight: download adds the entry before
 * queueing the work, and the worker removes it on either outcome. All listener callbacks run on
 * the worker thread, not on the caller's thread.
 */
package sdk.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.listener.DownloadListener;

/**
 * Downloads a URL to a file on a background thread. The tasks map holds the URLs being fetched.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private final Map<String, String> tasks = new ConcurrentHashMap<>();
    /**
     * At most two downloads transfer at once; further calls wait in the pool's queue until a
     * thread frees up.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static DownloadManager getInstance() {
        return instance;
    }

    public Map<String, String> getTasks() {
        return tasks;
    }

    public void download(final String url, final String savePath, final int type, final DownloadListener listener) {
        // Added before the work is queued, so a URL still waiting for a thread already shows in
        // getTasks; a second call for the same URL replaces the stored path.
        tasks.put(url, savePath);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                File target = new File(savePath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    int code = connection.getResponseCode();
                    // Any status other than 200 becomes an IOException, so the shared catch below
                    // removes the task and reports onError.
                    if (code != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        throw new java.io.IOException("HTTP " + code);
                    }
                    // This is -1 when the server sends no length, and then no progress is ever
                    // reported.
                    long total = connection.getContentLengthLong();
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Percent done, computed in long before the cast: with total
                                // 20000, after 8192 bytes done*100/total gives 40.
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    tasks.remove(url);
                    listener.onComplete(savePath, type);
                } catch (Exception e) {
                    tasks.remove(url);
                    // Any failure, including a bad status or a write error, deletes whatever file
                    // is at savePath.
                    target.delete();
                    // The error code is always -1, and a null exception message arrives as the
                    // text "null".
                    listener.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
