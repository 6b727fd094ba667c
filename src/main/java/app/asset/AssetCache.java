/*
 * Reads asset files as UTF-8 text and parses the bundled parameter file once, on first use. It
 * also unpacks zip archives into a folder tree. It is a single process-wide instance, so every
 * caller shares one parsed parameter object.
 */
package app.asset;

import android.content.Context;

import com.google.gson.JsonObject;
import com.model.base.BaseApp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import common.base.core.util.JsonHelper;

/**
 * Reads the bundled assets, the app's parameters (assets/params.json) and unpacks zips.
 */
public class AssetCache {

    private static final AssetCache instance = new AssetCache();

    /**
     * Null until the first getParam call; after it, the parsed file, or an empty object when the
     * file is missing.
     */
    private JsonObject params;

    public static AssetCache getInstance() {
        return instance;
    }

    /**
     * The asset's text, or null when it is missing.
     */
    public String readAssetText(Context context, String path) {
        // A null context falls back to the application context, which reads the same assets.
        Context ctx = context != null ? context : BaseApp.app();
        try (InputStream in = ctx.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Bytes are collected whole before decoding, so multi-byte UTF-8 characters are not
            // cut at buffer edges.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A parameter of assets/params.json, or null when it has none.
     */
    public synchronized String getParam(String key) {
        // Synchronized, so racing threads parse only once; a malformed file makes Gson throw
        // before the field is set, so the next call tries again.
        if (params == null) {
            String json = readAssetText(BaseApp.app(), "params.json");
            params = json == null ? new JsonObject() : JsonHelper.getGson().fromJson(json, JsonObject.class);
        }
        // getAsString gives the text of numbers and booleans as well; a JSON object value or a
        // JSON null throws.
        return params.has(key) ? params.get(key).getAsString() : null;
    }

    /**
     * Bundled assets keep their names.
     */
    public String resolveAssetName(String name) {
        return name;
    }

    /**
     * Unpacks the zip into outDir.
     */
    public void extract(String zipFile, String outDir) throws Exception {
        File root = new File(outDir);
        // Makes outDir first, so an archive without directory entries still has its root.
        root.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Each file makes its own parent folders, since an archive may list a file before
                // its directory entry, or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int n;
                    // zip.read stops at the end of the current entry, so each file gets only its
                    // own bytes; an existing file is overwritten.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
