/*
 * Loads material pages and group trees, each under a string cache key such as
 * getMainGroupMaterial_<group>_<type>_<page>. Loaders generally check a parsed list in
 * KeyValueStore first, then a stored JSON string, then a bundled asset under json/, then the
 * network through ApiClient. A local hit is often followed by a network refresh with a null
 * callback. Network JSON reaches the parse methods directly or through the save callbacks and
 * parse tasks; on success each parse method caches the parsed list under the same key before
 * reporting it, and failures report null instead of throwing.
 */
package app.asset;

import android.text.TextUtils;

import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.gape.beans.ManHuaRoot;
import com.calrevex.color.animenumbercolor.feature.bean.AddSourceEvent;
import com.calrevex.color.animenumbercolor.gape.beans.FloatingMessageEvent;

import app.game.SourceTipHelper;
import common.base.core.callback.ChildGroupCallback;
import common.base.core.util.BackgroundExecutor;
import common.base.core.util.JsonHelper;
import core.util.PushUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import model.bean.MaterialParentGroupEntity;
import tada.bean.ExploreResponse;
import tada.entity.MaterialParentEntity;
import tada.bean.MainGroupResponse;
import data.bean.MaterialEntity;
import tada.bean.MaterialResponse;

public class MaterialRepository {

    /**
     * Set lazily by getInstance under a lock on the class.
     */
    public static MaterialRepository instance;

    /**
     * Gate checked by saveJsonToFile; when false the JSON dump is skipped.
     */
    public boolean diskCacheEnabled = true;
    public HashMap<Integer, List<MaterialEntity>> groupCache = new HashMap<>();

    public static MaterialRepository getInstance() {
        if (instance == null) {
            synchronized (MaterialRepository.class) {
                if (instance == null) {
                    instance = new MaterialRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Asset-only path: neither the stored string nor the network is consulted. With no cached
     * list, the bundled json/<key>.json text is parsed; an empty text makes Gson yield null, so
     * the callback receives null.
     */
    public void loadMainGroupMaterial(final int groupId, final int typeId, final int pageIndex, final ChildGroupCallback<List<MaterialEntity>> callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: group 2, type 7, page 1 gives getMainGroupMaterial_2_7_1. The same
                // format is built in MainGroupTask and loadMainGroupMaterialWithCache, so changing
                // it here alone would split the cache.
                String cacheKey = "getMainGroupMaterial_" + groupId + "_" + typeId + "_" + pageIndex;
                ArrayList<MaterialEntity> cached = (ArrayList<MaterialEntity>) KeyValueStore.getInstance().get(cacheKey);
                if (cached != null) {
                    if (callback != null) {
                        callback.onResult(cached);
                    }
                    return;
                }
                String json = AssetCache.getInstance().readAssetText(BaseApp.app(), getJsonPath(cacheKey));
                parseMaterialList(typeId, pageIndex, json, cacheKey, callback);
            }
        });
    }

    /**
     * Maps a cache key to its bundled asset path, e.g. getNewMainGroup_4 becomes
     * json/getNewMainGroup_4.json.
     */
    public String getJsonPath(String cacheKey) {
        return "json/" + cacheKey + ".json";
    }

    /**
     * Lookup order is the parsed list in KeyValueStore, then the stored JSON string (only when
     * fromDisk), then the bundled asset, then the network with the caller's callback. Because the
     * refresh below passes a null callback, the caller is answered once, and the refresh only
     * rewrites the stored string and cached list for later calls.
     */
    public void loadExploreAll(final int groupId, final boolean fromDisk, final ChildGroupCallback<ArrayList<MaterialParentGroupEntity>> callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "getExploreAll_" + groupId;
                ArrayList<MaterialParentGroupEntity> cached = (ArrayList<MaterialParentGroupEntity>) KeyValueStore.getInstance().get(cacheKey);
                if (cached == null) {
                    // Starts empty so that with fromDisk false the asset fallback below still
                    // runs.
                    String assetJson = "";
                    if (fromDisk) {
                        assetJson = KeyValueStore.getInstance().getString(cacheKey);
                    }
                    if (TextUtils.isEmpty(assetJson)) {
                        assetJson = AssetCache.getInstance().readAssetText(BaseApp.app(), getJsonPath(cacheKey));
                    }
                    if (TextUtils.isEmpty(assetJson)) {
                        loadExploreFromNetwork(groupId, cacheKey, callback);
                    } else {
                        parseExploreAll(assetJson, cacheKey, callback);
                        // Refresh the stored copy in the background
                        if (fromDisk) {
                            loadExploreFromNetwork(groupId, cacheKey, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(cached);
                    }
                }
            }
        });
    }

    /**
     * The raw response goes to JsonSaveCallback, which stores it and parses it through
     * parseExploreAll on BackgroundExecutor; an empty response reports null.
     */
    public void loadExploreFromNetwork(int groupId, String cacheKey, final ChildGroupCallback<ArrayList<MaterialParentGroupEntity>> callback) {
        ApiClient.getInstance().requestAppGroupList(groupId, new JsonSaveCallback(this, cacheKey, callback));
    }

    /**
     * Local-first load. typeId -1 is diverted to the asset-only loadMainGroupMaterial and never
     * reaches the network. Otherwise a cached list answers at once; failing that, local JSON is
     * parsed for the caller and a silent fetch follows. Only when no local JSON exists does the
     * caller wait on the network.
     */
    public void loadMainGroupMaterialWithCache(final int groupId, final int typeId, final int pageIndex, final int pageSize, final boolean useCache, final ChildGroupCallback<List<MaterialEntity>> callback) {
        if (typeId == -1) {
            loadMainGroupMaterial(groupId, typeId, pageIndex, callback);
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "getMainGroupMaterial_" + groupId + "_" + typeId + "_" + pageIndex;
                ArrayList<MaterialEntity> cached = (ArrayList<MaterialEntity>) KeyValueStore.getInstance().get(cacheKey);
                if (cached == null) {
                    String assetJson = KeyValueStore.getInstance().getString(cacheKey);
                    if (TextUtils.isEmpty(assetJson)) {
                        assetJson = AssetCache.getInstance().readAssetText(BaseApp.app(), getJsonPath(cacheKey));
                    }
                    if (!TextUtils.isEmpty(assetJson)) {
                        parseMaterialList(typeId, pageIndex, assetJson, cacheKey, callback);
                        // Null callback: the caller has already been answered, so this fetch only
                        // refreshes the stored JSON and cached list and may post new-material
                        // events.
                        fetchMainGroupMaterial(groupId, typeId, pageIndex, pageSize, useCache, cacheKey, false, null);
                    } else {
                        fetchMainGroupMaterial(groupId, typeId, pageIndex, pageSize, useCache, cacheKey, false, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(cached);
                    }
                }
            }
        });
    }

    /**
     * Network-first load: cached list, then network, and only on a null network result the stored
     * JSON and then the bundled asset.
     */
    public void loadMainGroupMaterialAsync(final int groupId, final int typeId, final int pageIndex, final int pageSize, final boolean useCache, final ChildGroupCallback<List<MaterialEntity>> callback) {
        BackgroundExecutor.getInstance().execute(new MainGroupTask(this, groupId, typeId, pageIndex, pageSize, useCache, callback));
    }

    /**
     * Requests one page and parses it; the parse reports to the callback before the raw JSON is
     * stored. With useCache true, the stored string is replaced only when the page parsed into a
     * non-empty list, so an empty or unreadable page keeps the older JSON. With useCache false,
     * any non-empty response is stored. isRefresh is only forwarded to ApiClient.
     */
    public void fetchMainGroupMaterial(int groupId, final int typeId, final int pageIndex, int pageSize, final boolean useCache, final String cacheKey, boolean isRefresh, final ChildGroupCallback<List<MaterialEntity>> callback) {
        ApiClient.getInstance().requestRecommendPage(groupId, typeId, pageIndex, pageSize, useCache, isRefresh, new ChildGroupCallback<String>() {
            @Override
            public void onResult(String json) {
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<MaterialEntity> actualData = parseMaterialList(typeId, pageIndex, json, cacheKey, callback);
                    if (useCache && actualData != null && !actualData.isEmpty()) {
                        KeyValueStore.getInstance().putString(cacheKey, json);
                    } else if (!useCache) {
                        KeyValueStore.getInstance().putString(cacheKey, json);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * isBackground picks the network-first task path, otherwise the local-first path. pageSize
     * comes before pageIndex here but after it in both callees, so callers must follow this
     * method's order.
     */
    public void loadMainGroupDispatch(final int groupId, final int typeId, final int pageSize, int pageIndex, final boolean useCache, final boolean isBackground, final ChildGroupCallback<List<MaterialEntity>> callback) {
        if (isBackground) {
            loadMainGroupMaterialAsync(groupId, typeId, pageIndex, pageSize, useCache, callback);
        } else {
            loadMainGroupMaterialWithCache(groupId, typeId, pageIndex, pageSize, useCache, callback);
        }
    }

    /**
     * The response goes through ExploreSaveCallback, which stores it and calls parseNewMainGroup
     * on BackgroundExecutor.
     */
    public void fetchNewMainGroupFromNetwork(int groupId, String cacheKey, ChildGroupCallback<ArrayList<MaterialParentEntity>> callback) {
        ApiClient.getInstance().requestAppGroupDetail(groupId, new ExploreSaveCallback(this, cacheKey, callback));
    }

    /**
     * Same cascade as loadExploreAll with the stored string always consulted. A local hit is
     * answered immediately and followed by a network refresh with a null callback. Only when both
     * stored and bundled JSON are empty does the caller wait on the network.
     */
    public void loadNewMainGroup(final int groupId, final ChildGroupCallback<ArrayList<MaterialParentEntity>> callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "getNewMainGroup_" + groupId;
                ArrayList<MaterialParentEntity> cached = (ArrayList<MaterialParentEntity>) KeyValueStore.getInstance().get(cacheKey);
                if (cached == null) {
                    String assetJson = KeyValueStore.getInstance().getString(cacheKey);
                    if (TextUtils.isEmpty(assetJson)) {
                        assetJson = AssetCache.getInstance().readAssetText(BaseApp.app(), getJsonPath(cacheKey));
                    }
                    if (TextUtils.isEmpty(assetJson)) {
                        fetchNewMainGroupFromNetwork(groupId, cacheKey, callback);
                    } else {
                        parseNewMainGroup(assetJson, cacheKey, callback);
                        fetchNewMainGroupFromNetwork(groupId, cacheKey, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(cached);
                    }
                }
            }
        });
    }

    /**
     * Each MaterialParentEntity's extendJson is decoded into manHuaRootBean before caching, so cached groups
     * carry the decoded object. Any exception reports null to the callback.
     */
    public void parseExploreAll(String json, String cacheKey, ChildGroupCallback<ArrayList<MaterialParentGroupEntity>> callback) {
        try {
            ExploreResponse response = JsonHelper.getGson().fromJson(json, ExploreResponse.class);
            if (response != null && response.data != null) {
                ArrayList<MaterialParentGroupEntity> allChildren = response.data.colorBookChildrenGroupDTOList;
                // An empty list is still cached and returned; only a missing response, data or
                // list reports null.
                if (allChildren != null) {
                    if (allChildren != null && !allChildren.isEmpty()) {
                        for (MaterialParentGroupEntity child : allChildren) {
                            List<MaterialParentEntity> children = child.colorBookChildrenGroupDTOList;
                            if (children != null && !children.isEmpty()) {
                                for (MaterialParentEntity group : children) {
                                    if (!TextUtils.isEmpty(group.extendJson)) {
                                        // A malformed extendJson throws into the catch below, so
                                        // the whole result becomes null and nothing is cached.
                                        group.manHuaRootBean = JsonHelper.getGson().fromJson(group.extendJson, ManHuaRoot.class);
                                    }
                                }
                            }
                        }
                    }
                    // Cached only after decoding has finished, so later readers of the cached list
                    // get the filled manHuaRootBean fields.
                    KeyValueStore.getInstance().put(cacheKey, allChildren);
                    if (callback != null) {
                        callback.onResult(allChildren);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onResult(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Parses a page, caches it under cacheKey and reports it. It also returns the list so
     * fetchMainGroupMaterial can decide whether to store the raw JSON. A missing response, data or
     * list, or a thrown exception, reports null and returns null.
     */
    public ArrayList<MaterialEntity> parseMaterialList(int typeId, int pageIndex, String json, String cacheKey, ChildGroupCallback<List<MaterialEntity>> callback) {
        try {
            MaterialResponse response = JsonHelper.getGson().fromJson(json, MaterialResponse.class);
            if (response == null || response.data == null || response.data.materialInfoDTOList == null) {
                if (callback != null) {
                    callback.onResult(null);
                }
                return null;
            }
            ArrayList<MaterialEntity> materials = response.data.materialInfoDTOList;
            // New-material detection runs only for the first page.
            if (pageIndex == 1) {
                // Collect materials pushed today that were not in the previous cached list
                ArrayList<MaterialEntity> newMaterials = new ArrayList<>();
                // Must be read before the put below replaces it with the new list. With no earlier
                // cache nothing is compared, so a first-ever load announces nothing.
                ArrayList<MaterialEntity> cache = (ArrayList<MaterialEntity>) KeyValueStore.getInstance().get(cacheKey);
                if (cache != null) {
                    // Walks the new list in server order. Example with cached ids {3} and today's
                    // push day 5: id1 (day 5) is collected, id2 (day 2) is skipped, id3 (day 5,
                    // already cached) stops the walk, so id4 is never checked and only id1 is
                    // announced.
                    for (int i = 0; i < materials.size(); i++) {
                        MaterialEntity item = materials.get(i);
                        boolean found = false;
                        for (MaterialEntity cacheItem : cache) {
                            if (cacheItem.id == item.id) {
                                found = true;
                                break;
                            }
                        }
                        boolean isPushDay = false;
                        // A pushDay of 0 or 1 never counts as pushed today.
                        if (item.pushDay > 1 && item.pushDay == PushUtils.getInstance().getPushDay(BaseApp.app())) {
                            isPushDay = true;
                        }
                        if (found && isPushDay) {
                            break;
                        } else if (!found && isPushDay) {
                            newMaterials.add(item);
                        }
                    }
                }
                // The floating tip is posted only together with an AddSourceEvent, and only when
                // SourceTipHelper allows it.
                if (!newMaterials.isEmpty()) {
                    EventBus.getDefault().post(new AddSourceEvent(typeId, newMaterials));
                    if (SourceTipHelper.getInstance().shouldShowTip()) {
                        EventBus.getDefault().post(new FloatingMessageEvent());
                    }
                }
            }
            KeyValueStore.getInstance().put(cacheKey, materials);
            if (callback != null) {
                callback.onResult(materials);
            }
            return materials;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
        return null;
    }

    /**
     * Parses the main group list, drops the first group named exactly Daily, then caches and
     * reports the rest. A missing response, data or list, or a parse exception, reports null.
     */
    public void parseNewMainGroup(String json, String cacheKey, ChildGroupCallback<ArrayList<MaterialParentEntity>> callback) {
        try {
            MainGroupResponse response = JsonHelper.getGson().fromJson(json, MainGroupResponse.class);
            if (response != null && response.data != null) {
                ArrayList<MaterialParentEntity> groups = response.data.colorBookMainGroupDTOList;
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        if ("Daily".equals(groups.get(i).groupName)) {
                            // Breaking right after the removal keeps the index loop valid; a
                            // second Daily entry would stay in the list.
                            groups.remove(i);
                            break;
                        }
                    }
                    KeyValueStore.getInstance().put(cacheKey, groups);
                    if (callback != null) {
                        callback.onResult(groups);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.onResult(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * The save callbacks call this when AppLogger is enabled. It writes to
     * <filesDir>/json/<cacheKey>.json, e.g. getExploreAll_5 goes to
     * <filesDir>/json/getExploreAll_5.json. Write failures are printed and swallowed.
     */
    public void saveJsonToFile(String json, String cacheKey) {
        if (!diskCacheEnabled) {
            return;
        }
        File dir = new File(BaseApp.app().getFilesDir().getPath() + "/json");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = BaseApp.app().getFilesDir().getPath() + "/json" + "/" + cacheKey + ".json";
        try {
            writeJsonFile(json, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting an existing file before opening it in append mode makes the write replace the old
     * content instead of extending it.
     */
    public void writeFile(String content, File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileWriter writer = new FileWriter(file, true);
        writer.write(content);
        writer.close();
    }

    /**
     * Turns a path string into a File for writeFile.
     */
    public void writeJsonFile(String content, String filePath) throws IOException {
        writeFile(content, new File(filePath));
    }
}
