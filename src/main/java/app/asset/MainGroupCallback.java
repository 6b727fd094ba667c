/*
 * Sits between a MainGroupTask's network fetch and its fallback logic: whatever list the parse
 * reports, including null, goes to a MainGroupParseTask on BackgroundExecutor along with the task
 * and cache key.
 */
package app.asset;

import java.util.List;

import common.base.core.callback.ChildGroupCallback;
import common.base.core.util.BackgroundExecutor;

import data.bean.MaterialEntity;

public class MainGroupCallback implements ChildGroupCallback<List<MaterialEntity>> {

    public final MainGroupTask task;
    public final String cacheKey;

    public MainGroupCallback(MainGroupTask task, String cacheKey) {
        this.task = task;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(final List<MaterialEntity> data) {
        BackgroundExecutor.getInstance().execute(new MainGroupParseTask(this, data));
    }
}
