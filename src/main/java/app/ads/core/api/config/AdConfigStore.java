/*
 * Looks up bundled ad settings by key through the shared asset parameter cache, so the file is
 * parsed at most once per process.
 */
package app.ads.core.api.config;

import app.asset.AssetCache;

/**
 * The bundled ad configuration (ad unit ids), from assets/params.json; a missing key gives "".
 */
public class AdConfigStore {

    public static String getValue(String key) {
        String value = AssetCache.getInstance().getParam(key);
        return value == null ? "" : value;
    }

    /**
     * Same lookup as getValue, empty string included.
     */
    public static String get(String key) {
        return getValue(key);
    }
}
