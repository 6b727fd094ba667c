/*
 * A Serializable holder of public fields: the comic data as a nested object, the other values as
 * plain strings.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

import com.calrevex.color.animenumbercolor.gape.bean.ManHuaData;

import java.io.Serializable;

/**
 * The extendJson of a comic theme group.
 */
public class ManHuaRoot implements Serializable {
    public ManHuaData manhuaData;
    public String groupNameKey;
    public String hotData;
    public String groupIntroductionKey;
}
