/*
 * Routes the raw JSON of a group-detail request. Non-empty text is dumped to a file when AppLogger
 * is enabled, then stored and parsed by an ExploreParseTask on BackgroundExecutor. Empty or null
 * text reports null to the wrapped callback at once.
 */
package app.asset;

import android.text.TextUtils;

import common.base.core.callback.ChildGroupCallback;
import app.core.common.util.AppLogger;
import common.base.core.util.BackgroundExecutor;

public class ExploreSaveCallback implements ChildGroupCallback<String> {

    public final MaterialRepository repository;
    public final String cacheKey;
    /**
     * Final consumer; null for silent refreshes, where parsing still caches the result without
     * notifying anyone.
     */
    public final ChildGroupCallback callback;

    public ExploreSaveCallback(MaterialRepository repository, String cacheKey, ChildGroupCallback callback) {
        this.repository = repository;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            if (AppLogger.enabled) {
                repository.saveJsonToFile(json, cacheKey);
            }
            BackgroundExecutor.getInstance().execute(new ExploreParseTask(this, json));
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
