/*
 * Network-first loader for one material page, run on BackgroundExecutor by
 * loadMainGroupMaterialAsync. A parsed list already in KeyValueStore answers the callback
 * directly. Otherwise fetchMainGroupMaterial runs with a MainGroupCallback, and MainGroupParseTask
 * later falls back to stored or bundled JSON if the network yields null. Those two classes read
 * this task's fields.
 */
package app.asset;

import java.util.ArrayList;
import java.util.List;

import common.base.core.callback.ChildGroupCallback;

import data.bean.MaterialEntity;

public class MainGroupTask implements Runnable {

    public final int groupId;
    public final int typeId;
    public final int pageIndex;
    public final int pageSize;
    public final boolean useCache;
    public final ChildGroupCallback<List<MaterialEntity>> callback;
    public final MaterialRepository repository;

    public MainGroupTask(MaterialRepository repository, int groupId, int typeId, int pageIndex, int pageSize, boolean useCache, ChildGroupCallback<List<MaterialEntity>> callback) {
        this.repository = repository;
        this.groupId = groupId;
        this.typeId = typeId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.useCache = useCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Same key format as MaterialRepository's loaders, e.g. group 2, type 7, page 1 gives
        // getMainGroupMaterial_2_7_1, so both paths share one cache entry.
        String cacheKey = "getMainGroupMaterial_" + groupId + "_" + typeId + "_" + pageIndex;
        ArrayList<MaterialEntity> cached = (ArrayList<MaterialEntity>) KeyValueStore.getInstance().get(cacheKey);
        if (cached == null) {
            repository.fetchMainGroupMaterial(groupId, typeId, pageIndex, pageSize, useCache, cacheKey, false, new MainGroupCallback(this, cacheKey));
        } else {
            if (callback != null) {
                callback.onResult(cached);
            }
        }
    }
}
