/*
 * Holds the state of one colouring session for one material, linking downloaded resources, saved
 * progress and analytics. A caller first runs download, which stores zipPath, loads progress and
 * prepares a ColoringTask; buildGroups and checkPaintProgress then read areas and groups from that
 * zipPath. Progress is cached in colorProgress by loadColorProgress and replaced after each
 * paintGroup or selectGroup call to ColoringProgressManager. Finishing updates the done and
 * in-progress paint lists, daily task, preferences and play-time analytics.
 */
package app.coloring.paint;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity;
import com.calrevex.color.animenumbercolor.gape.entity.ColorPlateData;
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress;
import com.calrevex.color.animenumbercolor.gape.model.UserInfo;

import common.callback.ResultCallback;
import app.core.common.util.AppLogger;
import common.base.core.util.BackgroundExecutor;
import common.util.PreferenceHelper;
import app.coloring.number.color.game.callback.BiResultCallback;
import app.analytics.AnalyticsTracker;
import app.audio.ColoringProgressManager;
import app.audio.ColoringResourceManager;
import app.audio.DailyTaskManager;
import app.audio.PaintProgressManager;
import app.audio.UserInfoHolder;
import app.game.ModeInfo;
import opengl.paint.ColoringTask;
import app.game.util.AnalyticsReporter;
import app.game.util.GameHelper;
import app.game.util.PathUtils;
import core.util.ThreadUtils;
import app.asset.AssetCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import data.bean.MaterialEntity;

public class ColoringSession {
    public MaterialEntity material;
    public String oldUiName;
    public boolean rePaint;
    public String sourceUrl;
    /**
     * Cached progress: filled lazily by loadColorProgress, replaced by download,
     * checkPaintProgress and loadNextPaintItems.
     */
    public ColoringProgress colorProgress;
    /**
     * Set by download to the downloaded file path, or to null when that download fails.
     */
    public String zipPath;
    public boolean isInitialized = false;
    /**
     * Set to true once the ColoringTask reports a successful prepare.
     */
    public boolean saveSuccess = false;
    public boolean useDefaultSize = true;
    public boolean isCompatible = true;
    /**
     * Guards reportStart so the in-progress entry is added once per session.
     */
    public boolean isReported = false;
    public long startTime;
    public HashMap<String, Object> params;
    /**
     * Cache for buildGroups; stays null until its first call.
     */
    public ArrayList<ColorPlateData> groupList;

    /**
     * material must be non-null, since its id is read here; applyDeviceConfig runs last and may
     * turn useDefaultSize off.
     */
    public ColoringSession(MaterialEntity material, String oldUiName, boolean rePaint, String sourceUrl) {
        this.material = material;
        this.oldUiName = oldUiName;
        this.rePaint = rePaint;
        this.sourceUrl = sourceUrl;
        this.params = new ModeInfo(material.id).toParams();
        this.isCompatible = GameHelper.isFirstLongPressColor();
        this.applyDeviceConfig();
    }

    public MaterialEntity getMaterial() {
        return this.material;
    }

    public double getProgress() {
        ColoringProgress progress = this.loadColorProgress();
        return progress.getProgress();
    }

    /**
     * Finds the first area whose red and green match color; for example 0xFF12340A matches an area
     * 0xFF1234FF because blue and alpha are ignored. It then returns the group number of the first
     * group whose area colour list holds that area's full ARGB value, or -1 for null or empty
     * groups, no matching area, or no group holding it.
     */
    public int findGroupByColor(List<ColorPlateData> groups, int color) {
        if (groups != null && !groups.isEmpty()) {
            // Areas are read from the material folder here, not from zipPath as in buildGroups and
            // checkPaintProgress.
            List<PositionEntity> itemInfos = ColoringResourceManager.getInstance().getAreas("" + this.material.id, PathUtils.getMaterialFolder("" + this.material.id));
            PositionEntity targetItem = null;

            // Areas are matched on their red and green channels only
            for(PositionEntity item : itemInfos) {
                if (Color.red(item.getAreaColorARGB()) == Color.red(color) && Color.green(item.getAreaColorARGB()) == Color.green(color)) {
                    targetItem = item;
                    break;
                }
            }

            if (targetItem == null) {
                return -1;
            } else {
                for(int i = 0; i < groups.size(); ++i) {
                    ColorPlateData group = groups.get(i);
                    int areaColor = targetItem.getAreaColorARGB();
                    if (group.getAreaColorList().contains(areaColor)) {
                        return group.getGroup();
                    }
                }

                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Loads the saved progress for the current user and this material once, creating a new one if
     * none is stored; later calls return the cached object without reloading.
     */
    public ColoringProgress loadColorProgress() {
        if (this.colorProgress == null) {
            this.colorProgress = ColoringProgressManager.getInstance().getProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), "" + this.material.id);
            if (this.colorProgress == null) {
                this.colorProgress = ColoringProgressManager.getInstance().createProgress("" + this.material.id);
            }
        }

        return this.colorProgress;
    }

    /**
     * Builds one ColorPlateData per group that is not yet fully painted and caches the list, so
     * later calls ignore newer progress. Needs zipPath to be set, which download does.
     */
    public ArrayList<ColorPlateData> buildGroups() {
        if (this.groupList == null) {
            this.groupList = new ArrayList<>();
            ColoringProgress colorProgress = this.loadColorProgress();
            ArrayList<Integer> savedGroupIds = colorProgress.getPaintedGroupIds();
            ArrayList<Integer> remainGroupIds = colorProgress.getUnPaintGroupIds();
            ArrayList<Integer> savedItemIds = colorProgress.getPaintedItemIds();
            int nextPaintGroupId = colorProgress.getNextPaintGroupId();
            // Saved lists may be absent, so each is replaced with an empty list to keep the
            // contains and size calls below valid.
            if (savedGroupIds == null) {
                savedGroupIds = new ArrayList<>();
            }

            if (savedItemIds == null) {
                savedItemIds = new ArrayList<>();
            }

            if (remainGroupIds == null) {
                remainGroupIds = new ArrayList<>();
            }

            // Total group count is painted plus unpainted ids, e.g. 3 painted and 7 left gives 10.
            GameHelper.setColorPlateGroupSize(savedGroupIds.size() + remainGroupIds.size());
            PreferenceHelper preferences = PreferenceHelper.getInstance();
            preferences.putLong("SOURCE_PROP_GIFT_FILE_" + colorProgress.getPaintId(), 3L);
            List<List<Integer>> groups = ColoringResourceManager.getInstance().getGroups("" + this.material.id, this.zipPath);
            List<PositionEntity> itemInfos = ColoringResourceManager.getInstance().getAreas("" + this.material.id, this.zipPath);

            for(int i = 0; i < groups.size(); ++i) {
                List<Integer> currGroupItem = groups.get(i);
                // Groups are indexed from 0 here; painted ones are left out of the list entirely.
                if (!savedGroupIds.contains(i)) {
                    ColorPlateData currGroup = new ColorPlateData();
                    int totalSize = currGroupItem.size();
                    int unPaintSize = totalSize;
                    Integer originColor = null;
                    List<Integer> areaColorList = new ArrayList<>();

                    // For each member id, every area is scanned, so the cost is members times
                    // areas.
                    for(int j = 0; j < currGroupItem.size(); ++j) {
                        for(PositionEntity item : itemInfos) {
                            if (item.getIdentify() == currGroupItem.get(j)) {
                                // Origin color is stored as RGBA
                                if (originColor == null) {
                                    // An RGBA array [255, 0, 0, 255] becomes Color.argb(255, 255,
                                    // 0, 0), opaque red; only the first matching area sets it.
                                    originColor = Color.argb(item.getOriginColor()[3], item.getOriginColor()[0], item.getOriginColor()[1], item.getOriginColor()[2]);
                                }

                                areaColorList.add(item.getAreaColorARGB());
                            }
                        }

                        // Members already painted reduce the count, e.g. a group of 5 with 2 saved
                        // ids gives unPaintSize 3.
                        if (savedItemIds.contains(currGroupItem.get(j))) {
                            --unPaintSize;
                        }
                    }

                    currGroup.setOriginColor(originColor);
                    currGroup.setAreaColorList(areaColorList);
                    // Group numbers are 1-based, while nextPaintGroupId is compared with the
                    // 0-based index below.
                    currGroup.setGroup(i + 1);
                    currGroup.setTotalSize(totalSize);
                    currGroup.setUnPaintSize(unPaintSize);
                    if (i == nextPaintGroupId) {
                        currGroup.setSelected(true);
                    }

                    this.groupList.add(currGroup);
                }
            }
        }

        return this.groupList;
    }

    public String getZipPath() {
        return this.zipPath;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    /**
     * Moves the material from the in-progress list to the done list for the current user, then
     * records analytics.
     */
    public void finishColoring(long startTime) {
        PaintProgressManager.getInstance().addDonePaint(UserInfoHolder.getInstance().getUserInfo().getUserId(), this.material);
        PaintProgressManager.getInstance().removeIngPaint(UserInfoHolder.getInstance().getUserInfo().getUserId(), this.material);
        ThreadUtils.trackEvent("numberColorInPage", "coloring_creation_finish_leave");
        // A finished colouring counts toward the daily task, and marks the user as one who has coloured.
        DailyTaskManager.getInstance().recordColorFinish();
        PreferenceHelper.getInstance().putBoolean("HAD_COLOR_IN", true);
        // Elapsed milliseconds, reported in whole seconds: 12,500 ms becomes 12.
        int duration = (int)(System.currentTimeMillis() - startTime);
        if (duration > 0) {
            AnalyticsReporter.addLevelGameTime(AnalyticsReporter.getModeLevel(this.material), duration / 1000);
        }

        AnalyticsReporter.trackGameComplete(this.material);
    }

    /**
     * Despite the key name, this value is a count of game entries, defaulting to 0.
     */
    public long getEnterGameTime() {
        return PreferenceHelper.getInstance().getLong("SP_KEY_HAD_ENTER_GAME_TIME", 0L);
    }

    /**
     * Read, add one, write back; two entries raise the stored count from 0 to 2.
     */
    public void recordEnterGame() {
        long enterGameCount = this.getEnterGameTime();
        ++enterGameCount;
        PreferenceHelper.getInstance().putLong("SP_KEY_HAD_ENTER_GAME_TIME", enterGameCount);
    }

    // Test group "B" turns the default size off
    public final void applyDeviceConfig() {
        String testGroup = AnalyticsTracker.INSTANCE.getTestGroup();
        if ("B".equalsIgnoreCase(testGroup)) {
            this.useDefaultSize = false;
        }

    }

    public void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * True when the HD line file exists in the material folder, the same path prepareZip extracts
     * to.
     */
    public boolean hasCachedZip() {
        String targetFolder = PathUtils.getMaterialFolder(String.valueOf(this.material.id));
        String hdLinePath = PathUtils.getHdLinePath(targetFolder);
        return (new File(hdLinePath)).exists();
    }

    public boolean hasZipPath() {
        return !TextUtils.isEmpty(this.zipPath);
    }

    /**
     * Reports false on devices with level 1 or lower without checking the cache, true at once if
     * the HD line file is already present, and false when no HD line URL is set. Otherwise it
     * downloads the file and extracts it inside a runnable handed to BackgroundExecutor, so the
     * callback is not posted through ThreadUtils.runOnUiThread there.
     */
    public void prepareZip(final ResultCallback<Boolean> callback) {
        if (AnalyticsTracker.INSTANCE.getDeviceLevel() <= 1) {
            if (callback != null) {
                callback.onResult(false);
            }
        } else if (this.hasCachedZip()) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (TextUtils.isEmpty(this.material.hdlineUrl)) {
                if (callback != null) {
                    callback.onResult(false);
                }

                return;
            }

            final String targetFolder = PathUtils.getMaterialFolder(String.valueOf(this.material.id));
            File file = new File(PathUtils.getHdLineDownloadPath(targetFolder));
            ColoringResourceManager.getInstance().downloadFile(this.material.hdlineUrl, file.getPath(), new ResultCallback<String>() {
                public void onResult(final String result) {
                    // An empty download result counts as failure and skips extraction.
                    if (!TextUtils.isEmpty(result)) {
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            public void run() {
                                String outputFile = PathUtils.getHdLinePath(targetFolder);

                                try {
                                    AssetCache.getInstance().extract(result, outputFile);
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                } catch (Exception e) {
                                    // Any extraction error is logged and turned into a false
                                    // result instead of being thrown.
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                }

                            }
                        });
                    } else if (callback != null) {
                        callback.onResult(false);
                    }

                }
            });
        }
    }

    /**
     * Uses the passed material for ids and names rather than the session's field. Every result is
     * posted through ThreadUtils.runOnUiThread, and the task is only handed over when its prepare
     * succeeds.
     */
    public void download(Context context, final MaterialEntity material, String zipUrl, String downloadPath, final BiResultCallback<Boolean, ColoringTask> callback) {
        final long downloadStartTime = System.currentTimeMillis();
        ColoringResourceManager.getInstance().downloadMaterial(BaseApp.getActivity(), "" + material.id, material.materialName, zipUrl, new ResultCallback<String>() {
            public void onResult(final String result) {
                // zipPath is stored before the null check, so a failed download leaves it null and
                // hasZipPath false.
                ColoringSession.this.zipPath = result;
                AppLogger.debug("numberColor", "下载耗时:" + (int)(System.currentTimeMillis() - downloadStartTime) + "=压缩文件路径=" + result);
                if (result == null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (callback != null) {
                                callback.onResult(false, null);
                            }

                        }
                    });
                } else {
                    final ColoringTask task = new ColoringTask("" + material.id);
                    ColoringSession.this.colorProgress = ColoringSession.this.loadColorProgress();
                    // The task is primed with the next items to paint and the items already
                    // painted from the loaded progress.
                    task.prepare(BaseApp.getActivity(), ColoringSession.this.hasCachedZip(), material, result, ColoringSession.this.colorProgress.getNextPaintItemIds(), ColoringSession.this.colorProgress.getPaintedItemIds(), new ResultCallback<Boolean>() {
                        public void onResult(final Boolean result) {
                            if (result) {
                                ColoringSession.this.saveSuccess = true;
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (callback != null) {
                                            callback.onResult(true, task);
                                        }

                                    }
                                });
                            } else {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (callback != null) {
                                            callback.onResult(false, null);
                                        }

                                    }
                                });
                            }

                        }
                    });
                }

            }
        });
    }

    /**
     * Adds the material to the current user's in-progress list on the first call only.
     */
    public void reportStart() {
        if (!this.isReported) {
            this.isReported = true;
            PaintProgressManager.getInstance().addIngPaint(UserInfoHolder.getInstance().getUserInfo().getUserId(), this.material);
        }
    }

    // Returns -1 when every group is painted, 1 when the current group changed, else 0
    public int checkPaintProgress(int selectGroup, long startTime) {
        // Captured before painting so the new current group can be compared with it; colorProgress
        // must already be loaded, or this call throws.
        int nextPaintGroupId = this.colorProgress.getNextPaintGroupId();
        List<PositionEntity> itemInfos = ColoringResourceManager.getInstance().getAreas("" + this.material.id, this.zipPath);
        int currGroup = ColoringProgressManager.getInstance().paintGroup(itemInfos, "" + this.material.id, selectGroup);
        UserInfo userInfo = UserInfoHolder.getInstance().getUserInfo();
        // Progress is reloaded after painting so later reads see the updated state.
        this.colorProgress = ColoringProgressManager.getInstance().getProgress(userInfo.getUserId(), "" + this.material.id);
        if (currGroup == -1) {
            this.finishColoring(startTime);
            return -1;
        } else {
            // For example, a captured next group of 2 and a returned group of 3 gives 1.
            return currGroup != nextPaintGroupId ? 1 : 0;
        }
    }

    /**
     * Reports progress scaled by 1000 and truncated, e.g. 0.4567 becomes 456; nothing is sent if
     * progress was never loaded.
     */
    public void saveProgress() {
        if (this.colorProgress != null) {
            AnalyticsReporter.trackProgress(this.material, (int)(this.colorProgress.getProgress() * 1000.0));
        }

    }

    /**
     * selectGroup is a 1-based group number, turned into a 0-based index; the returned progress
     * replaces the cache.
     */
    public ArrayList<Integer> loadNextPaintItems(int selectGroup) {
        return (this.colorProgress = ColoringProgressManager.getInstance().selectGroup("" + this.material.id, selectGroup - 1)).getNextPaintItemIds();
    }

    /**
     * Ad-free users and a gameStartInsert of 0 never reach the limit; otherwise a limit of 3 is
     * reached once the entry count is 3 or more.
     */
    public boolean isReachedEnterLimit() {
        if (ThreadUtils.isAdFree()) {
            return false;
        } else {
            int gameStartInsert = DailyTaskManager.getInstance().gameStartInsert;
            if (gameStartInsert == 0) {
                return false;
            } else {
                return this.getEnterGameTime() >= gameStartInsert;
            }
        }
    }

    /**
     * selectGroup is 0-based here, matched against the 1-based group number; the count for that
     * group drops by one and never goes below 0.
     */
    public void decrementUnPaintSize(ArrayList<ColorPlateData> groupList, int selectGroup) {
        for(ColorPlateData group : groupList) {
            if (group.getGroup() == selectGroup + 1) {
                group.setUnPaintSize(Math.max(group.getUnPaintSize() - 1, 0));
            }
        }

    }
}
