/*
 * A mutable record of one picture's paint state, keyed by paintId. All lists start empty, and
 * their getters return the live lists, so callers add and remove ids on them directly. Only the
 * next-item list can also be replaced whole through a setter. The no-argument constructor leaves
 * paintId null.
 */
package com.calrevex.color.animenumbercolor.gape.entity;

import java.util.ArrayList;

/**
 * One user's colouring of one picture: which colour groups and areas are painted, the group in
 * hand and its areas still to paint, and the painted share from 0 to 1.
 */
public class ColoringProgress {
    private String paintId;
    private double progress;
    private ArrayList<Integer> paintedGroupIds = new ArrayList<>();
    private ArrayList<Integer> unPaintGroupIds = new ArrayList<>();
    private ArrayList<Integer> paintedItemIds = new ArrayList<>();
    private int nextPaintGroupId;
    private ArrayList<Integer> nextPaintItemIds = new ArrayList<>();

    public ColoringProgress() {
    }

    public ColoringProgress(String paintId) {
        this.paintId = paintId;
    }

    public Object getPaintId() {
        return paintId;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Nothing here keeps progress within 0..1 or in step with the id lists; callers set it
     * themselves.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public ArrayList<Integer> getPaintedGroupIds() {
        return paintedGroupIds;
    }

    public ArrayList<Integer> getUnPaintGroupIds() {
        return unPaintGroupIds;
    }

    public ArrayList<Integer> getPaintedItemIds() {
        return paintedItemIds;
    }

    public int getNextPaintGroupId() {
        return nextPaintGroupId;
    }

    public void setNextPaintGroupId(int nextPaintGroupId) {
        this.nextPaintGroupId = nextPaintGroupId;
    }

    public ArrayList<Integer> getNextPaintItemIds() {
        return nextPaintItemIds;
    }

    public void setNextPaintItemIds(ArrayList<Integer> nextPaintItemIds) {
        this.nextPaintItemIds = nextPaintItemIds;
    }
}
