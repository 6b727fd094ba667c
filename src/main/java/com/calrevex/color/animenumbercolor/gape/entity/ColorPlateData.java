/*
 * A mutable palette entry whose identity is its group number alone. equals and hashCode use only
 * group, so in a HashSet or as a map key, two entries with the same group but different counts or
 * colours count as one. The area colour list starts empty rather than null, and the selected and
 * gift flags start false.
 */
package com.calrevex.color.animenumbercolor.gape.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One colour of the palette: its group number, the finished-picture colour, the mask colours of
 * its areas and how many are still unpainted. Two entries are equal when their group is.
 */
public class ColorPlateData {
    private List<Integer> areaColorList = new ArrayList<>();
    private int group;
    private int originColor;
    private int totalSize;
    private int unPaintSize;
    private boolean selected;
    private boolean gift;

    public List<Integer> getAreaColorList() {
        return areaColorList;
    }

    /**
     * Stores the list that is passed in, so later changes by the caller show here.
     */
    public void setAreaColorList(List<Integer> areaColorList) {
        this.areaColorList = areaColorList;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getOriginColor() {
        return originColor;
    }

    /** No matching area leaves the colour 0. */
    public void setOriginColor(Integer originColor) {
        this.originColor = originColor == null ? 0 : originColor;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getUnPaintSize() {
        return unPaintSize;
    }

    /**
     * Nothing ties this value to totalSize. ColorPlateAdapter shows it as the count and reports
     * the entry as dismissed when it is 0.
     */
    public void setUnPaintSize(int unPaintSize) {
        this.unPaintSize = unPaintSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorPlateData && ((ColorPlateData) o).group == group;
    }

    @Override
    public int hashCode() {
        return group;
    }
}
