package app.audio;

import android.text.TextUtils;

import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress;

import java.util.HashMap;

import common.base.core.util.JsonHelper;
import common.util.PreferenceHelper;

/**
 * Keeps each user's colouring progress per picture, in memory and as JSON in the preferences.
 */
public class ColoringProgressManager {

    private static final ColoringProgressManager instance = new ColoringProgressManager();

    private final HashMap<String, ColoringProgress> cache = new HashMap<>();

    public static ColoringProgressManager getInstance() {
        return instance;
    }

    private static String key(String userId, String paintId) {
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

    public ColoringProgress createProgress(String paintId) {
        ColoringProgress progress = new ColoringProgress(paintId);
        saveProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), progress);
        return progress;
    }

    public synchronized void saveProgress(String userId, ColoringProgress progress) {
        String key = key(userId, String.valueOf(progress.getPaintId()));
        cache.put(key, progress);
        PreferenceHelper.getInstance().putString(key, JsonHelper.getGson().toJson(progress));
    }

    public synchronized void removeProgress(String userId, String paintId) {
        String key = key(userId, paintId);
        cache.remove(key);
        PreferenceHelper.getInstance().putString(key, "");
    }
}
