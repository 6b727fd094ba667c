/*
 * Finishes a MainGroupTask after its network attempt. A non-null list goes straight to the task's
 * callback, while null triggers the local fallback through parseMaterialList, which caches the
 * list and reports to that same callback.
 */
package app.asset;

import android.text.TextUtils;

import com.model.base.BaseApp;

import java.util.List;

import data.bean.MaterialEntity;

public class MainGroupParseTask implements Runnable {

    public final MainGroupCallback callback;
    public final List<MaterialEntity> data;

    public MainGroupParseTask(MainGroupCallback callback, List<MaterialEntity> data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // Network gave nothing: fall back to the stored JSON, then to the bundled asset
        if (data == null) {
            String assetJson = KeyValueStore.getInstance().getString(callback.cacheKey);
            if (TextUtils.isEmpty(assetJson)) {
                assetJson = AssetCache.getInstance().readAssetText(BaseApp.app(), callback.task.repository.getJsonPath(callback.cacheKey));
            }
            if (!TextUtils.isEmpty(assetJson)) {
                callback.task.repository.parseMaterialList(callback.task.typeId, callback.task.pageIndex, assetJson, callback.cacheKey, callback.task.callback);
            } else {
                // Null is reported only after the network, the stored JSON and the bundled asset
                // have all come up empty.
                if (callback.task.callback != null) {
                    callback.task.callback.onResult(null);
                }
            }
        } else {
            // An empty list from the server is non-null, so it is passed through without any
            // fallback.
            if (callback.task.callback != null) {
                callback.task.callback.onResult(data);
            }
        }
    }
}
