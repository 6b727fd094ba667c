/*
 * Keeps one user's colouring progress (done paints, in-progress paints, tip count) as a
 * UserProgressEntity cached in memory and stored as JSON under a key ending in the user id.
 * getProgress is the entry point: it drops the cache when a different user id arrives, then loads
 * or creates the entity. The mutating methods edit that cached entity in place and call
 * saveProgress after a change. Paints are matched by their id field, and new entries go to the
 * front of each list.
 */
package app.audio;

import android.text.TextUtils;

import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress;
import com.calrevex.color.animenumbercolor.model.beans.UserProgressEntity;

import app.game.util.GameHelper;
import common.util.AppInfoUtils;
import common.util.PreferenceHelper;
import core.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import data.bean.MaterialEntity;

public class PaintProgressManager {
    /**
     * Cached entity for the user in userId; discarded when getProgress sees another id.
     */
    public UserProgressEntity progress;
    public static PaintProgressManager instance;
    public String userId;
    public static PaintProgressManager getInstance(){
        if (instance == null) {
            synchronized (PaintProgressManager.class) {
                if (instance == null) {
                    instance = new PaintProgressManager();
                }
            }
        }
        return instance;
    }
    /**
     * Returns false without writing when a paint with the same id is already done; otherwise
     * prepends it and saves.
     */
    public boolean addDonePaint(String userId, MaterialEntity paint){
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getDonePaintIds() == null){
            progress.setDonePaintIds(new ArrayList<>());
        }
        if(this.containsPaint(progress.getDonePaintIds(),paint)){
            return false;
        }
        progress.getDonePaintIds().add(0,paint);
        this.saveProgress(userId);
        return true;
    }
    /**
     * Returns 1 when newly prepended, 0 when an entry with the same id was moved to the front, and
     * -1 without saving when indexOf finds the paint already at index 0.
     */
    public int addIngPaint(String userId, MaterialEntity paint){
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getIngPaintIds() == null){
            progress.setIngPaintIds(new ArrayList<>());
        }
        if(containsPaint(this.progress.getIngPaintIds(),paint)){
            int index = this.progress.getIngPaintIds().indexOf(paint);
            if(index == 0){
                return -1;
            }
            MaterialEntity psource = null;
            // Finds the stored entry by id, since the passed object may be another instance,
            // removes it, then prepends the passed object.
            for(MaterialEntity paintItem:progress.getIngPaintIds()){
                if(paintItem.id == paint.id){
                    psource = paintItem;
                    break;
                }
            }
            if(psource != null){
                progress.getIngPaintIds().remove(psource);
            }
            progress.getIngPaintIds().add(0,paint);
            this.saveProgress(userId);
            return 0;
        }
        progress.getIngPaintIds().add(0,paint);
        this.saveProgress(userId);
        return 1;
    }
  /**
   * No bounds check, so a negative count lowers the total; returns the new total after saving.
   */
  public int addTipCount(String userId,int count){
      UserProgressEntity progress = this.getProgress(userId);
      progress.setTipCount(progress.getTipCount() + count);
      this.saveProgress(userId);
      return progress.getTipCount();
  }
   /**
    * Linear scan by id; callers create an empty list first, since a null list would throw here.
    */
   public boolean containsPaint(List<MaterialEntity> paints,MaterialEntity paint){
        for(MaterialEntity paintItem:paints){
            if(paintItem.id == paint.id){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the first id in the creation's next-item list, or -1 when the creation or that list
     * is missing or empty; on success one tip is spent but never below 0, so a tip count of 0
     * stays 0 and the id is still returned.
     */
    public int takeNextPaintId(String userId,MaterialEntity paint){
        ColoringProgress resourceInfoContextEntity = ColoringProgressManager.getInstance().findCreation(userId,paint.id + "");
        if(resourceInfoContextEntity == null || resourceInfoContextEntity.getNextPaintItemIds() == null || resourceInfoContextEntity.getNextPaintItemIds().isEmpty()){
            return -1;
        }
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getTipCount() > 0){
            progress.setTipCount(progress.getTipCount() - 1);
        }
        this.saveProgress(userId);
        int id = resourceInfoContextEntity.getNextPaintItemIds().get(0);
        return id;
    }
    /**
     * Returns the live list, so caller edits change the cached progress and are stored at the next
     * saveProgress.
     */
    public List<MaterialEntity> getDonePaints(String userId){
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getDonePaintIds() == null){
           progress.setDonePaintIds(new ArrayList<>());
        }
        return progress.getDonePaintIds();
    }
    public List<MaterialEntity> getIngPaints(String userId){
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getIngPaintIds() == null){
            progress.setIngPaintIds(new ArrayList<>());
        }
        return progress.getIngPaintIds();
    }

    public int getTipCount(String userId) {
        return getProgress(userId).getTipCount();
    }

    /**
     * A different user id discards the cached entity. A fresh entity starts with 3 tips and 3 auto
     * paints, and stored JSON replaces it when present.
     */
    public UserProgressEntity getProgress(String userId){
        if(this.userId != null && !this.userId.equals(userId)){
            this.progress = null;
        }
        this.userId = userId;
        if(progress != null){
            return progress;
        }
        progress = new UserProgressEntity();
        progress.setTipCount(3);
        progress.setAutoPaintCount(3);
        String infoJson = PreferenceHelper.getInstance().getString("NUMBER_COLOR_USER_ALL2_" + userId, "");
        if(!TextUtils.isEmpty(infoJson)){
            progress = GameHelper.parseResourceInfo(infoJson);
            // In audit mode, with version name "1.001" and the per-user reset flag unset, the tip
            // and auto-paint counts go back to 3 once and the flag is stored; the reset entity
            // itself is not saved here.
            if(ThreadUtils.isAuditMode()){
                String currentVersion = AppInfoUtils.getInstance().getVersionName(BaseApp.app());
                boolean localReset = PreferenceHelper.getInstance().getBoolean("SP_KEY_RESET_OLD_USER_DJ" + userId,false);
                if("1.001".equalsIgnoreCase(currentVersion) && !localReset){
                    progress.setTipCount(3);
                    progress.setAutoPaintCount(3);
                    PreferenceHelper.getInstance().putBoolean("SP_KEY_RESET_OLD_USER_DJ" + userId,true);
                }
            }
        }
        return progress;
    }

    public boolean isPaintDone(MaterialEntity p2) {
        // Uses the current user from UserInfoHolder, which may create and store a new user id on
        // first use.
        List<MaterialEntity> donePaints = getDonePaints(UserInfoHolder.getInstance().getUserInfo().getUserId());
        if (donePaints == null || donePaints.isEmpty()) {
            return false;
        }
        for (MaterialEntity paint : donePaints) {
            if (paint.id == p2.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry whose id matches and saves; does nothing when no entry matches.
     */
    public void removeDonePaint(String userId, MaterialEntity paint) {
        UserProgressEntity progress = this.getProgress(userId);
        if (progress.getDonePaintIds() == null) {
            progress.setDonePaintIds(new ArrayList<>());
        }
        if (!containsPaint(progress.getDonePaintIds(), paint)) {
            return;
        }
        MaterialEntity psource = null;
        for (MaterialEntity paintItem : progress.getDonePaintIds()) {
            if (paintItem.id == paint.id) {
                psource = paintItem;
                break;
            }
        }
        if (psource != null) {
            progress.getDonePaintIds().remove(psource);
            this.saveProgress(userId);
        }
    }

    /**
     * Returns false when no entry has the paint's id; otherwise removes the first match, saves and
     * returns true.
     */
    public boolean removeIngPaint(String userId,MaterialEntity paint){
        UserProgressEntity progress = this.getProgress(userId);
        if(progress.getIngPaintIds() == null){
            progress.setIngPaintIds(new ArrayList<>());
        }
        if(!containsPaint(progress.getIngPaintIds(),paint)){
            return false;
        }
        MaterialEntity psource = null;
        for(MaterialEntity paintItem:progress.getIngPaintIds()){
            if(paintItem.id == paint.id){
                psource = paintItem;
                break;
            }
        }
        if(psource != null){
            progress.getIngPaintIds().remove(psource);
            this.saveProgress(userId);
            return true;
        }
        return true;
    }
    /**
     * Goes through getProgress, so saving for an id other than the cached one first loads that
     * user's stored data and writes it back.
     */
    public void saveProgress(String userId){
        UserProgressEntity progress = this.getProgress(userId);
        String toJson = GameHelper.resourceInfoToJson(progress);
        PreferenceHelper.getInstance().putString("NUMBER_COLOR_USER_ALL2_" + userId,toJson);
    }
}
