/*
 * A mutable record of one fill animation, built with chained setters that each return the same
 * instance. The time, radius and progress setters take boxed values and unbox them into primitive
 * fields, so passing null throws a NullPointerException. Getters return the stored values. The
 * point and the area are kept by reference.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

import android.graphics.PointF;

import opengl.paint.ActionCallback;

/**
 * One area being painted: it grows as a circle from the tap point up to maxRadius and is done at
 * endTime (SystemClock.elapsedRealtime), progressTime milliseconds after it started.
 */
public class SmoothPaintEntity {
    private long endTime;
    private PointF clickPointf;
    private float maxRadius;
    private long progressTime;
    private PositionEntity positionEntity;
    private ActionCallback numberColorActionCallback;

    /**
     * endTime and progressTime share one clock unit, so the start time is endTime minus
     * progressTime. For example, endTime 10500 with progressTime 500 means the fill began at
     * 10000.
     */
    public SmoothPaintEntity setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public SmoothPaintEntity setClickPointf(PointF clickPointf) {
        this.clickPointf = clickPointf;
        return this;
    }

    public SmoothPaintEntity setMaxRadius(Float maxRadius) {
        this.maxRadius = maxRadius;
        return this;
    }

    public SmoothPaintEntity setProgressTime(Long progressTime) {
        this.progressTime = progressTime;
        return this;
    }

    public SmoothPaintEntity setPositionEntity(PositionEntity positionEntity) {
        this.positionEntity = positionEntity;
        return this;
    }

    public SmoothPaintEntity setNumberColorActionCallback(ActionCallback callback) {
        this.numberColorActionCallback = callback;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public PointF getClickPointf() {
        return clickPointf;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public PositionEntity getPositionEntity() {
        return positionEntity;
    }

    public ActionCallback getNumberColorActionCallback() {
        return numberColorActionCallback;
    }
}
