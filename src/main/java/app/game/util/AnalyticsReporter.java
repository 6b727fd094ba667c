/*
 * Builds analytics events for the coloring game and hands each to ThreadUtils.logEvent as an event
 * name plus a map of parameters. Every event identifies the picture through getModeName and
 * getModeLevel, which fall back to fixed values when the material is null, and most also carry
 * getGameName. Play time is kept per level in PreferenceHelper: trackLevelGaming adds each
 * reported session's seconds through addLevelGameTime, and trackGameComplete later reads the
 * running total back as its duration. Durations passed in milliseconds are turned into whole
 * seconds before they are logged.
 */
package app.game.util;

import android.text.TextUtils;

import common.util.PreferenceHelper;
import core.util.ThreadUtils;
import sdk.stats.GameConfig;

import java.util.HashMap;

import data.bean.MaterialEntity;

public class AnalyticsReporter {
    public static void trackGameComplete(MaterialEntity material) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        // The completion duration is the total of every level_gaming session stored for this
        // level, not the time of the last session; it is 0 if none was recorded.
        map.put("_duration", getLevelGameTime(getModeLevel(material)));
        ThreadUtils.logEvent("game_complete", map);
    }

    public static void trackGameContinue(MaterialEntity material) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("_duration", 0);
        ThreadUtils.logEvent("game_continue", map);
    }

    public static void trackLoadFail(MaterialEntity material, int durationMillis) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        // Integer division truncates to whole seconds, so 2999 ms is logged as 2.
        map.put("_duration", durationMillis / 1000);
        // Every load failure is logged with this same case text.
        map.put("_case", "unzip fail");
        ThreadUtils.logEvent("game_loadfail", map);
    }

    public static void trackLoadOver(MaterialEntity material, int durationMillis) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("_duration", durationMillis / 1000);
        ThreadUtils.logEvent("game_loadover", map);
    }

    public static void trackLoadStart(MaterialEntity material) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        ThreadUtils.logEvent("game_loadstart", map);
    }

    public static void trackProgress(MaterialEntity material, int progress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("_duration", 0);
        map.put("mode_level_progress", progress);
        ThreadUtils.logEvent("game_progress", map);
    }

    public static void trackRevive(MaterialEntity material) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("_duration", 0);
        ThreadUtils.logEvent("game_revive", map);
    }

    public static void trackGameStart(MaterialEntity material) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        ThreadUtils.logEvent("game_start", map);
    }

    public static String getGameName() {
        String name = GameConfig.gameName;
        // A null or empty configured name falls back to the built-in default, so game_name is
        // never empty.
        return TextUtils.isEmpty(name) ? "Anime_Color" : name;
    }

    public static int getLevelGameTime(int level) {
        // Totals are stored per level under a key ending in the level number, so level 12 reads
        // APP_GAME_TIME_LEVEL_12; a level with no stored total reads 0.
        return PreferenceHelper.getInstance().getInt("APP_GAME_TIME_LEVEL_" + level, 0);
    }

    public static int getModeLevel(MaterialEntity material) {
        // A null material reports level 1; getModeName likewise reports "1" in that case.
        return material != null ? material.id : 1;
    }

    public static String getModeName(MaterialEntity material) {
        if (material != null) {
            return material.materialName;
        }
        return "1";
    }

    public static void trackItemCost(MaterialEntity material, int itemId, int itemCount, int itemNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("item_id", itemId);
        map.put("item_count", itemCount);
        map.put("item_number", itemNumber);
        ThreadUtils.logEvent("item_cost", map);
    }

    public static void trackItemGet(MaterialEntity material, int itemId, String itemName, int itemCount, int itemNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("item_id", itemId);
        map.put("item_name", itemName);
        map.put("item_count", itemCount);
        map.put("item_number", itemNumber);
        ThreadUtils.logEvent("item_get", map);
    }

    public static void trackLevelGaming(MaterialEntity material, int seconds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_name", getGameName());
        map.put("mode_name", getModeName(material));
        map.put("mode_level", getModeLevel(material));
        map.put("_duration", seconds);
        ThreadUtils.logEvent("level_gaming", map);
        // Level 1 is also what a null material maps to, so sessions without a material, and any
        // material whose id is 1, are logged but never added to the stored totals.
        if (getModeLevel(material) != 1) {
            addLevelGameTime(getModeLevel(material), seconds);
        }
    }

    public static void addLevelGameTime(int level, int seconds) {
        // Reads the current total and writes back the sum: 30 s stored plus a 45 s session leaves
        // 75 under the same key.
        int levelGameTime = getLevelGameTime(level) + seconds;
        PreferenceHelper.getInstance().putInt("APP_GAME_TIME_LEVEL_" + level, levelGameTime);
    }
}
