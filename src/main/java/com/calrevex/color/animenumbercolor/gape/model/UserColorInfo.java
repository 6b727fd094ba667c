/*
 * A plain holder with two public fields and no checks.
 */
package com.calrevex.color.animenumbercolor.gape.model;

/**
 * A saved colouring of the picture with id {@link #hadDrawId}.
 */
public class UserColorInfo {
    public long updateTime;
    public int hadDrawId;
}
