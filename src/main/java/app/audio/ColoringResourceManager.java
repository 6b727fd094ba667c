/*
 * Gets a material's colouring files into its folder and reads its areas, grouping them by colour.
 * A zip bundled in the assets is copied and unpacked first; otherwise the zip is downloaded. Areas
 * are cached per id once read. downloadMaterial does its work on the background executor and
 * answers from a background thread, never the caller's.
 */
package app.audio;

import android.app.Activity;

import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity;
import com.model.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.asset.AssetCache;
import app.game.util.Downloader;
import app.game.util.PathUtils;
import common.base.core.util.BackgroundExecutor;
import common.callback.ResultCallback;
import lib.app.module.coloring.core.data.ObtAuth;
import opengl.paint.PaintItemLoader;

/**
 * A material's colouring data: fetches and unpacks its zip into its folder (a bundled zip first,
 * else a download), and reads its colour areas and their groups.
 */
public class ColoringResourceManager {
    private static final ColoringResourceManager instance = new ColoringResourceManager();
    /**
     * Holds only successful loads, so a failed read is tried again on the next call.
     */
    private final Map<String, List<PositionEntity>> areas = new HashMap<>();

    public static ColoringResourceManager getInstance() {
        return instance;
    }

    /** Read once per material; an unreadable folder gives an empty list. */
    public synchronized List<PositionEntity> getAreas(String id, String folder) {
        List<PositionEntity> list = areas.get(id);
        // A null folder reads nothing and returns only what is already cached.
        if (list == null && folder != null) {
            list = PaintItemLoader.loadItems(id, folder);
            if (list != null) {
                areas.put(id, list);
            }
        }
        // Never returns null; a miss gives a new empty list that is not cached.
        return list == null ? new ArrayList<>() : list;
    }

    /** The area ids of each colour group, in group order. */
    public List<List<Integer>> getGroups(String id, String folder) {
        // The TreeMap orders groups by id, so list position, not raw group id, is the group index:
        // areas a in 7, b in 2 and c in 7 give [[b], [a, c]].
        TreeMap<Integer, List<Integer>> groups = new TreeMap<>();
        for (PositionEntity area : getAreas(id, folder)) {
            List<Integer> group = groups.get(area.getGroupId());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(area.getGroupId(), group);
            }
            group.add(area.getIdentify());
        }
        return new ArrayList<>(groups.values());
    }

    public void downloadFile(String url, String path, ResultCallback<String> callback) {
        Downloader.download("file", url, path, callback);
    }

    /** Answers the material's folder once its files are there, or null, on a background thread. */
    public void downloadMaterial(Activity activity, String id, String name, String url, ResultCallback<String> callback) {
        final String folder = PathUtils.getMaterialFolder(id);
        BackgroundExecutor.getInstance().execute(() -> {
            // An areas file already in the folder means the material is there, so all copying is
            // skipped.
            if (new File(folder, PaintItemLoader.AREAS_FILE).exists()) {
                callback.onResult(folder);
                return;
            }
            final String zip = PathUtils.getResourceZipPath(PathUtils.ensureFreeStorageDir(id));
            // The list is matched with a comma on each side of the name, so only a whole bundled
            // name counts: name "cat" does not match "wildcat.zip".
            if (ObtAuth.INSTANCE.getZipsList().contains("," + name + ".zip,")) {
                try (InputStream in = BaseApp.app().getAssets().open(PathUtils.getZipsPath(name + ".zip"));
                     OutputStream out = new FileOutputStream(zip)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // Unpack reports its own success or failure, so the catch below handles copy
                    // errors only.
                    unpack(zip, folder, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            } else {
                // The download's answer is sent back to the background executor, so unpacking
                // never runs on the thread that the downloader answers on.
                downloadFile(url, zip, path -> BackgroundExecutor.getInstance().execute(() -> {
                    if (path == null) {
                        callback.onResult(null);
                    } else {
                        unpack(path, folder, callback);
                    }
                }));
            }
        });
    }

    private void unpack(String zip, String folder, ResultCallback<String> callback) {
        try {
            AssetCache.getInstance().extract(zip, folder);
            // The zip is deleted only after a full unpack; on failure it stays and the callback
            // gets null.
            new File(zip).delete();
            callback.onResult(folder);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null);
        }
    }
}
