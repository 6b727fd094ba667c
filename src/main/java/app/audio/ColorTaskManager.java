/*
 * Keeps three id sets, for unlocked, got-ahead and finished pictures, each as one
 * underscore-joined string in the preferences. Membership is tested by a substring search on that
 * string.
 */
package app.audio;

import app.analytics.AnalyticsTracker;
import common.util.PreferenceHelper;

/**
 * Which pictures are unlocked: by a video or a ticket, got ahead of their push day, or coloured
 * from a recommendation. Each list is kept as "_id_id" in the preferences.
 */
public class ColorTaskManager {

    private static final ColorTaskManager instance = new ColorTaskManager();

    public static ColorTaskManager getInstance() {
        return instance;
    }

    private static boolean has(String key, int id) {
        // Appending "_" and then searching for "_id_" matches whole ids only: a stored "_3_12"
        // becomes "_3_12_", so 12 matches while 1 and 2 do not.
        return PreferenceHelper.getInstance().getString(key, "").concat("_").contains("_" + id + "_");
    }

    private static void add(String key, int id) {
        // Skips ids already present, so repeated calls don't grow the string.
        if (!has(key, id)) {
            PreferenceHelper.getInstance().putString(key, PreferenceHelper.getInstance().getString(key, "") + "_" + id);
        }
    }

    public void markUnlocked(int id) {
        add("COLOR_TASK_UNLOCKED_IDS", id);
    }

    public boolean isUnlocked(int id) {
        return has("COLOR_TASK_UNLOCKED_IDS", id);
    }

    /** The picture was got ahead of its push day with a video. */
    public void recordAdUnlock(int id) {
        add("COLOR_TASK_AHEAD_IDS", id);
    }

    /** True once the picture's push day has come, or when it was got ahead. */
    public boolean isPushedToday(int id, int pushDay) {
        // Compares against the push schedule's current day; for example, pushDay 5 on day 4 stays
        // locked unless recordAdUnlock saw the id.
        return pushDay <= AnalyticsTracker.INSTANCE.getCurrentDay() || has("COLOR_TASK_AHEAD_IDS", id);
    }

    public boolean isUnlockedForDay(int id, int pushDay) {
        return isPushedToday(id, pushDay);
    }

    public void markColorFinish(int id) {
        add("COLOR_TASK_FINISHED_IDS", id);
    }
}
