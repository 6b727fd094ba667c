/*
 * Plain holder for a user's saved colouring state: the finished pictures, the ones still being
 * coloured, and the remaining hint and auto-paint counts, all read and written through getters and
 * setters.
 */
package com.calrevex.color.animenumbercolor.model.beans;

import java.util.List;

import data.bean.MaterialEntity;

/**
 * A user's finished and in-progress pictures, and the hint and auto-paint counts.
 */
public class UserProgressEntity {
    /**
     * Both lists are null until they are set, so readers must allow for null.
     */
    private List<MaterialEntity> donePaintIds;
    private List<MaterialEntity> ingPaintIds;
    /**
     * The counts are 0 when they have never been set.
     */
    private int tipCount;
    private int autoPaintCount;

    public List<MaterialEntity> getDonePaintIds() {
        return donePaintIds;
    }

    public void setDonePaintIds(List<MaterialEntity> donePaintIds) {
        this.donePaintIds = donePaintIds;
    }

    public List<MaterialEntity> getIngPaintIds() {
        return ingPaintIds;
    }

    public void setIngPaintIds(List<MaterialEntity> ingPaintIds) {
        this.ingPaintIds = ingPaintIds;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    public int getAutoPaintCount() {
        return autoPaintCount;
    }

    public void setAutoPaintCount(int autoPaintCount) {
        this.autoPaintCount = autoPaintCount;
    }
}
