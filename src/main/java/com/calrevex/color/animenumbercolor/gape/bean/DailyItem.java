/*
 * A mutable row holder with public fields; DailyPageAdapter treats a row with isSection set or no
 * materialEntity as a title.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

import data.bean.MaterialEntity;

/**
 * A row of the daily list: a month title, or the picture of a day.
 */
public class DailyItem {
    public String groupName;
    public boolean isSection;
    public MaterialEntity materialEntity;
    public boolean isWallPaper;
    public boolean isHeadView;
    /** The day of the month of the picture. */
    public int daliyIndex;
}
