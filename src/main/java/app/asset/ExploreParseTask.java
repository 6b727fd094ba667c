/*
 * Background job for the group-detail response: stores the raw JSON under the callback's cache
 * key, then lets parseNewMainGroup cache and report the parsed groups.
 */
package app.asset;

public class ExploreParseTask implements Runnable {

    public final ExploreSaveCallback saveCallback;
    public final String json;

    public ExploreParseTask(ExploreSaveCallback saveCallback, String json) {
        this.saveCallback = saveCallback;
        this.json = json;
    }

    @Override
    public void run() {
        KeyValueStore.getInstance().putString(saveCallback.cacheKey, json);
        saveCallback.repository.parseNewMainGroup(json, saveCallback.cacheKey, saveCallback.callback);
    }
}
