package app.game.util;

import android.text.TextUtils;

import com.model.base.BaseApp;

import java.io.File;

import app.asset.AssetCache;

public class PathUtils {
    public static String filesPath;
    public static String lastFilesPath;

    /**
     * Cached after the first success; if getFilesDir throws, the result stays null and the lookup
     * is retried next call.
     */
    public static String getFilesDirPath() {
        if (TextUtils.isEmpty(filesPath)) {
            try {
                filesPath = BaseApp.app().getFilesDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String str = filesPath;
        lastFilesPath = str;
        return str;
    }

    public static String getCoverAssetPath(String str) {
        return "file:///android_asset/unline/covers/" + str;
    }

    /**
     * The getPathNDir helpers append a subdirectory name read from AssetCache under the key
     * "pathN".
     */
    public static String getPath7Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path7");
    }

    public static String getPath5Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path5");
    }

    public static String getPath4Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path4");
    }

    public static String getPath2Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path2");
    }

    public static String getProgressImagePath(String str) {
        return str + "/jindu.png";
    }

    public static String getSVG2PngPath(String str) {
        return str + "/svg2png.png";
    }

    public static String getPath1Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path1");
    }

    public static String getPath9Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path9");
    }

    public static String getPath10Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path10");
    }

    public static String getPath6Dir(String str) {
        return str + "/" + AssetCache.getInstance().getParam("path6");
    }

    /** A material's unpacked files live in its free-storage folder. */
    public static String getMaterialFolder(String str) {
        return getFreeStoragePath(str);
    }

    public static String getHdLinePath(String str) {
        return getPath9Dir(str);
    }

    public static String getHdLineDownloadPath(String str) {
        return getPath10Dir(str);
    }

    public static String getResourceZipPath(String str) {
        return str + "/resoure.zip";
    }

    /**
     * Builds files/storege/bound/free/<str>; the spelling is part of the on-disk path, so changing
     * it moves all stored data.
     */
    public static String getFreeStoragePath(String str) {
        return getFilesDirPath() + "/storege/bound/free/" + str;
    }

    /**
     * Same path as getFreeStoragePath but created on demand; the path is returned even if mkdirs
     * fails.
     */
    public static String ensureFreeStorageDir(String str) {
        File file = new File(getFilesDirPath() + "/storege/bound/free/" + str);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Relative path with no leading slash, unlike the other storage paths.
     */
    public static String getZipsPath(String str) {
        return "unline/zips/" + str;
    }
}
