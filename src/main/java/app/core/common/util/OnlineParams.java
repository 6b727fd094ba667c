/*
 * Keeps string parameters in a concurrent map for the whole process, and each read names its own
 * default. The values are lost when the process ends.
 */
package app.core.common.util;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote parameters. No remote-config service runs here, so a key answers the caller's default
 * until a fetch puts a value for it.
 */
public class OnlineParams {

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    /**
     * A stored value always wins over def, even an empty one.
     */
    public static String getString(Context context, String key, String def) {
        String value = values.get(key);
        return value != null ? value : def;
    }

    public static void put(String key, String value) {
        // ConcurrentHashMap rejects null, so a null key or value throws.
        values.put(key, value);
    }
}
