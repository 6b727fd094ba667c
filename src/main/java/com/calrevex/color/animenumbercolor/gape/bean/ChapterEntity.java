/*
 * A plain Serializable holder whose public fields are set and read directly; both lists start
 * empty, so they are null only if a caller assigns null.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import data.bean.MaterialEntity;

/**
 * A comic chapter: its pages (speech-bubble groups) and the pictures to colour in it.
 */
public class ChapterEntity implements Serializable {
    public String groupNumberkey;
    public String group_update_time;
    public boolean isUnLock;
    public ArrayList<MaterialEntity> manHuaGroupList = new ArrayList<>();
    public List<ManHuaGroup> manHauList = new ArrayList<>();
}
