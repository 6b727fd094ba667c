/*
 * Two separate stores share one key space. One is a concurrent in-memory map of objects that is
 * lost when the process ends. The other is a private preferences file of strings that is saved in
 * the background.
 */
package app.asset;

import android.content.Context;
import android.content.SharedPreferences;

import com.model.base.BaseApp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed objects in memory, and the JSON text they came from kept across launches. The two are
 * kept apart, so one key can hold both a list and its text.
 */
public class KeyValueStore {

    private static final KeyValueStore instance = new KeyValueStore();

    private final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return instance;
    }

    private SharedPreferences texts() {
        // Fetched on every call; the platform hands back the same preferences object for the same
        // name.
        return BaseApp.app().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public Object get(String key) {
        return objects.get(key);
    }

    public void put(String key, Object value) {
        objects.put(key, value);
    }

    public String getString(String key) {
        // Null when the key was never stored.
        return texts().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        texts().edit().putString(key, value).apply();
    }
}
