/*
 * Fields have getters only, and nothing in this class sets them. An instance made by its
 * constructor alone has every number at 0 and both colour arrays null.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

import android.graphics.Color;

/**
 * One colour area of a picture, as a material's areas.json lists it: its id and colour group, its
 * colour in the mask (areaColor) and in the finished picture (originColor), both RGBA 0..255, its
 * centre (x, y), bounds (lx, ly)-(rx, ry) and radius in pixels of the w x h picture.
 */
public class PositionEntity {
    private int identify;
    private int groupId;
    private int[] areaColor;
    private int[] originColor;
    private int x;
    private int y;
    private int w;
    private int h;
    private int lx;
    private int ly;
    private int rx;
    private int ry;
    private int radius;

    public int getIdentify() {
        return identify;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Returns the array itself, not a copy, so changing it changes this entity.
     */
    public int[] getAreaColor() {
        return areaColor;
    }

    /** The mask colour as one ARGB int, the form the colour plate keeps. */
    public int getAreaColorARGB() {
        // Reorders RGBA to ARGB: the stored order is red, green, blue, alpha at indexes 0..3, so
        // {255, 0, 0, 128} becomes alpha 128, red 255, that is 0x80FF0000. The array must be
        // non-null and hold at least four entries.
        return Color.argb(areaColor[3], areaColor[0], areaColor[1], areaColor[2]);
    }

    public int[] getOriginColor() {
        return originColor;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getLx() {
        return lx;
    }

    public int getLy() {
        return ly;
    }

    public int getRx() {
        return rx;
    }

    public int getRy() {
        return ry;
    }

    public int getRadius() {
        return radius;
    }
}
