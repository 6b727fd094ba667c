/*
 * Wraps one private preferences file for the whole app. Plain keys and grouped keys live in the
 * same file, because a grouped key is just the two parts joined into one string.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.model.base.BaseApp;

/**
 * The app's SharedPreferences. The grouped forms keep a key under its group as "group_key".
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    private final SharedPreferences prefs;

    private PreferenceHelper() {
        // Needs BaseApp.onCreate to have run, since the file is opened from its application
        // object.
        prefs = BaseApp.app().getSharedPreferences("number_color", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads can't both build an instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private static String groupKey(String group, String key) {
        // Group "level" and key "5" give "level_5", so putGroupInt("level", "5", 3) can be read
        // back with getInt("level_5", 0).
        return group + "_" + key;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the call already sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringOrDefault(String group, String key, String def) {
        return prefs.getString(groupKey(group, key), def);
    }

    public void putGroupString(String group, String key, String value) {
        putString(groupKey(group, key), value);
    }

    public int getGroupInt(String group, String key, int def) {
        return prefs.getInt(groupKey(group, key), def);
    }

    public void putGroupInt(String group, String key, int value) {
        putInt(groupKey(group, key), value);
    }

    /**
     * The three-argument int forms are the grouped forms under other names.
     */
    public int getInt(String group, String key, int def) {
        return getGroupInt(group, key, def);
    }

    public void putInt(String group, String key, int value) {
        putGroupInt(group, key, value);
    }
}
