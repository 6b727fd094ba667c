/*
 * Caches one progress record per user and picture, loads it lazily from a JSON preference and
 * writes the JSON back on every change. current, createProgress and the group methods all act on
 * the user that UserInfoHolder gives. selectGroup seeds the group lists and sets the areas still
 * to paint, and markPainted records single areas. paintGroup closes a finished group and selects
 * the next one, so these three take a picture from its first group to the end. The methods that
 * change state are synchronized on this one instance.
 */
package app.audio;

import android.text.TextUtils;

import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity;
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.base.core.util.JsonHelper;
import common.util.PreferenceHelper;

/**
 * Keeps each user's colouring progress per picture, in memory and as JSON in the preferences.
 */
public class ColoringProgressManager {

    private static final ColoringProgressManager instance = new ColoringProgressManager();

    /**
     * Keyed the same way as the preferences, so memory and storage entries match one to one; only
     * removeProgress drops an entry.
     */
    private final HashMap<String, ColoringProgress> cache = new HashMap<>();

    public static ColoringProgressManager getInstance() {
        return instance;
    }

    private static String key(String userId, String paintId) {
        // For example, user u1 and picture 42 give NUMBER_COLOR_PROGRESS_u1_42.
        return "NUMBER_COLOR_PROGRESS_" + userId + "_" + paintId;
    }

    /**
     * Null when the user has no progress for the picture.
     */
    public synchronized ColoringProgress getProgress(String userId, String paintId) {
        String key = key(userId, paintId);
        ColoringProgress progress = cache.get(key);
        if (progress == null) {
            String json = PreferenceHelper.getInstance().getString(key, "");
            // An empty string, which is also what removeProgress leaves behind, means no progress;
            // nothing is cached then, so the next call reads the preferences again.
            if (!TextUtils.isEmpty(json)) {
                progress = JsonHelper.getGson().fromJson(json, ColoringProgress.class);
                cache.put(key, progress);
            }
        }
        return progress;
    }

    public ColoringProgress getColoringInfo(String userId, String paintId) {
        return getProgress(userId, paintId);
    }

    public ColoringProgress findRecord(String userId, String paintId) {
        return getProgress(userId, paintId);
    }

    public ColoringProgress findCreation(String userId, String paintId) {
        return getProgress(userId, paintId);
    }

    /**
     * Saved under the current user at once, so a later getProgress finds it.
     */
    public ColoringProgress createProgress(String paintId) {
        ColoringProgress progress = new ColoringProgress(paintId);
        saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
        return progress;
    }

    public synchronized void saveProgress(String userId, ColoringProgress progress) {
        // The key comes from the record's own paint id, so a record is always stored under the
        // picture it names.
        String key = key(userId, String.valueOf(progress.getPaintId()));
        cache.put(key, progress);
        PreferenceHelper.getInstance().putString(key, JsonHelper.getGson().toJson(progress));
    }

    private ColoringProgress current(String paintId) {
        String userId = UserInfoHolder.getInstance().getUserInfo().getUserId();
        ColoringProgress progress = getProgress(userId, paintId);
        // Creates and saves a fresh record on first use, so the group methods never get null.
        return progress != null ? progress : createProgress(paintId);
    }

    /**
     * Makes group groupIndex (0-based) the one being painted: its unpainted areas become the next
     * ones. A picture's first call lists all its groups as unpainted.
     */
    public synchronized ColoringProgress selectGroup(String paintId, int groupIndex) {
        ColoringProgress progress = current(paintId);
        // A null folder reads nothing new, so a picture whose areas getAreas has not loaded yet
        // gives no groups and nothing is seeded.
        List<List<Integer>> groups = ColoringResourceManager.getInstance().getGroups(paintId, null);
        // Both lists empty marks a fresh record; group indexes 0 to size-1 are then listed as
        // unpainted, so three groups give [0, 1, 2].
        if (progress.getPaintedGroupIds().isEmpty() && progress.getUnPaintGroupIds().isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                progress.getUnPaintGroupIds().add(i);
            }
        }
        progress.setNextPaintGroupId(groupIndex);
        ArrayList<Integer> next = new ArrayList<>();
        // An index out of range still becomes the next group but gets no areas, so the next
        // paintGroup call treats it as finished.
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            for (Integer id : groups.get(groupIndex)) {
                // Painted areas are left out, so selecting a half-done group again lists only what
                // remains.
                if (!progress.getPaintedItemIds().contains(id)) {
                    next.add(id);
                }
            }
        }
        progress.setNextPaintItemIds(next);
        saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
        return progress;
    }

    /** One area of the picture was painted. */
    public synchronized void markPainted(String paintId, int identify) {
        ColoringProgress progress = current(paintId);
        // The contains check keeps duplicates out, so the list size counts distinct areas for
        // paintGroup's share.
        if (!progress.getPaintedItemIds().contains(identify)) {
            progress.getPaintedItemIds().add(identify);
        }
        // Removes by value through Integer.valueOf; a bare int would remove by position instead.
        progress.getNextPaintItemIds().remove(Integer.valueOf(identify));
        saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
    }

    /**
     * After an area of the current group was painted: updates the painted share and, when the
     * group has no unpainted area left, closes it and moves on to the first unpainted group.
     * Answers the group being painted now (0-based), or -1 when every group is painted.
     */
    public synchronized int paintGroup(List<PositionEntity> areas, String paintId, int selectGroup) {
        ColoringProgress progress = current(paintId);
        // Painted areas over all areas, so 30 of 120 gives 0.25; an empty list gives 0 instead of
        // dividing by zero.
        progress.setProgress(areas.isEmpty() ? 0 : progress.getPaintedItemIds().size() / (double) areas.size());
        // selectGroup filled this list and markPainted empties it, so an empty list means the
        // current group is done.
        if (progress.getNextPaintItemIds().isEmpty()) {
            // The group id is an Integer object, so remove(done) removes that value, not a
            // position.
            Integer done = progress.getNextPaintGroupId();
            progress.getUnPaintGroupIds().remove(done);
            if (!progress.getPaintedGroupIds().contains(done)) {
                progress.getPaintedGroupIds().add(done);
            }
            // No unpainted group left ends the picture: it is saved and -1 is returned.
            if (progress.getUnPaintGroupIds().isEmpty()) {
                saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
                return -1;
            }
            // Moves to the first listed unpainted group, which selectGroup saves; finishing group
            // 0 of [0, 1, 2] selects 1.
            return selectGroup(paintId, progress.getUnPaintGroupIds().get(0)).getNextPaintGroupId();
        }
        saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
        return progress.getNextPaintGroupId();
    }

    public synchronized void removeProgress(String userId, String paintId) {
        String key = key(userId, paintId);
        cache.remove(key);
        // Stores an empty string rather than removing the key, and getProgress reads that as no
        // progress.
        PreferenceHelper.getInstance().putString(key, "");
    }
}
