/*
 * Builds file paths for a picture's data under the app files directory, or asset-style paths for
 * bundled content. The files directory path is fetched once and cached in filesPath;
 * getFreeStoragePath and ensureFreeStorageDir both build <files>/storege/bound/free/<id>, and the
 * folder-based helpers then append a fixed or AssetCache-supplied file name to such a folder.
 */
package app.game.util;

import android.text.TextUtils;

import com.model.base.BaseApp;

import java.io.File;

import app.asset.AssetCache;

public class PathUtils {
    public static String filesPath;
    public static String lastFilesPath;

    public static String getFilesDirPath() {
        // The cache is filled only when empty, so a failed lookup leaves it unset and is retried
        // on the next call.
        if (TextUtils.isEmpty(filesPath)) {
            try {
                filesPath = BaseApp.app().getFilesDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastFilesPath = filesPath;
        return filesPath;
    }

    public static String getCoverAssetPath(String fileName) {
        return "file:///android_asset/unline/covers/" + fileName;
    }

    /**
     * These helpers append a file name read from AssetCache under the key "pathN".
     */
    public static String getMaskCombinePath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path7");
    }

    public static String getMaskPath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path5");
    }

    public static String getOrgPath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path4");
    }

    public static String getFinishPath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path2");
    }

    public static String getProgressImagePath(String folder) {
        // This name and the svg2png.png one below are fixed rather than read from AssetCache.
        return folder + "/jindu.png";
    }

    public static String getSVG2PngPath(String folder) {
        // Matches the name convertSvgToPng gives its output, so this is where that PNG is read
        // back.
        return folder + "/svg2png.png";
    }

    public static String getLinePath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path1");
    }

    public static String getPreviewPath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path6");
    }

    /** A material's unpacked files live in its free-storage folder. */
    public static String getMaterialFolder(String id) {
        return getFreeStoragePath(id);
    }

    public static String getHdLinePath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path9");
    }

    public static String getHdLineDownloadPath(String folder) {
        return folder + "/" + AssetCache.getInstance().getParam("path10");
    }

    public static String getResourceZipPath(String folder) {
        return folder + "/resoure.zip";
    }

    /**
     * Builds files/storege/bound/free/<id>; the spelling is part of the on-disk path, so changing
     * it moves all stored data.
     */
    public static String getFreeStoragePath(String id) {
        // For id 42 this gives <files>/storege/bound/free/42; nothing is created on disk.
        return getFilesDirPath() + "/storege/bound/free/" + id;
    }

    public static String ensureFreeStorageDir(String id) {
        File file = new File(getFilesDirPath() + "/storege/bound/free/" + id);
        try {
            if (!file.exists()) {
                // A failed mkdirs is not reported; the path is returned either way.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static String getZipsPath(String fileName) {
        // Relative path with no files-directory prefix.
        return "unline/zips/" + fileName;
    }
}
