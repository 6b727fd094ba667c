/*
 * Runs the GET requests one at a time on a single worker thread and hands each body to its
 * callback as text. The request methods only build a path and query string. The path is joined to
 * a base address that is read again on every request, so a changed preference applies to the next
 * call.
 */
package app.asset;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.base.core.callback.ChildGroupCallback;
import common.util.PreferenceHelper;

/**
 * The app's client of its content server. The base address is the preference "API_BASE_URL", else
 * the "apiUrl" parameter. Each request answers the response text, or null when it fails, on the
 * client's own thread.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    /**
     * One worker thread, so requests finish in the order they were made and a slow one delays all
     * that follow.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * An empty or missing preference falls back to the bundled apiUrl parameter.
     */
    private String baseUrl() {
        String base = PreferenceHelper.getInstance().getString("API_BASE_URL", "");
        return base == null || base.isEmpty() ? AssetCache.getInstance().getParam("apiUrl") : base;
    }

    private void get(final String path, final ChildGroupCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                    // The connect waits up to 10 s and each read up to 15 s; a timeout throws and
                    // the callback gets null.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    try {
                        // Only status 200 reads a body; any other status leaves text null without
                        // throwing.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            try (InputStream in = connection.getInputStream()) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                byte[] buffer = new byte[8192];
                                int n;
                                // Copies in 8 KB chunks until read returns -1, and decodes only
                                // once every byte is in, so a UTF-8 character split across two
                                // chunks stays whole.
                                while ((n = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, n);
                                }
                                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                            }
                        }
                    } finally {
                        // Runs whether or not a body was read, so the connection is released after
                        // a non-200 status too.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    text = null;
                }
                // The callback runs on the worker thread, so a callback that updates views has to
                // move that work to the main thread.
                if (callback != null) {
                    callback.onResult(text);
                }
            }
        });
    }

    /** The explore tree under groupId. */
    public void requestAppGroupList(int groupId, ChildGroupCallback<String> callback) {
        get("getExploreAll?groupId=" + groupId, callback);
    }

    /** The main groups (category tabs) under groupId. */
    public void requestAppGroupDetail(int groupId, ChildGroupCallback<String> callback) {
        get("getNewMainGroup?groupId=" + groupId, callback);
    }

    /** A page of the pictures of group typeId; pageIndex counts from 1. */
    public void requestRecommendPage(int groupId, int typeId, int pageIndex, int pageSize, boolean useCache, boolean isRefresh, ChildGroupCallback<String> callback) {
        get("getMainGroupMaterial?groupId=" + groupId + "&typeId=" + typeId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, callback);
    }

    /**
     * Sends the same request as requestRecommendPage under another name.
     */
    public void getMaterialList(int groupId, int typeId, int pageIndex, int pageSize, boolean useCache, boolean isRefresh, ChildGroupCallback<String> callback) {
        requestRecommendPage(groupId, typeId, pageIndex, pageSize, useCache, isRefresh, callback);
    }
}
