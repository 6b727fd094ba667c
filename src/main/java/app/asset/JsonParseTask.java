/*
 * Background job for the explore-all response: stores the JSON string under the callback's key,
 * then parseExploreAll caches and reports the parsed list.
 */
package app.asset;

public class JsonParseTask implements Runnable {

    public final JsonSaveCallback saveCallback;
    public final String json;

    public JsonParseTask(JsonSaveCallback saveCallback, String json) {
        this.saveCallback = saveCallback;
        this.json = json;
    }

    @Override
    public void run() {
        // 1. 将 JSON 存入缓存
        KeyValueStore.getInstance().putString(saveCallback.cacheKey, json);

        saveCallback.repository.parseExploreAll(json, saveCallback.cacheKey, saveCallback.callback);
    }
}
