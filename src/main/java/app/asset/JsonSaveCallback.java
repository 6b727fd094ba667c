/*
 * Routes the raw JSON of a group-list request. Non-empty text is dumped to a file when AppLogger
 * is enabled, then handed to a JsonParseTask on BackgroundExecutor. Empty or null text reports
 * null to the wrapped callback immediately.
 */
package app.asset;

import android.text.TextUtils;

import common.base.core.callback.ChildGroupCallback;
import app.core.common.util.AppLogger;
import common.base.core.util.BackgroundExecutor;

public class JsonSaveCallback implements ChildGroupCallback<String> {

    public final MaterialRepository repository;
    public final String cacheKey;
    /**
     * May be null when the request is only a background refresh.
     */
    public final ChildGroupCallback callback;

    public JsonSaveCallback(MaterialRepository repository, String cacheKey, ChildGroupCallback callback) {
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
            BackgroundExecutor.getInstance().execute(new JsonParseTask(this, json));
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
