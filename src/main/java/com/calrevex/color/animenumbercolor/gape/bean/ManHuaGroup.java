/*
 * A Serializable holder; id is a boxed Integer, so it is null when not set, and the bubble list is
 * null until assigned.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

import com.calrevex.color.animenumbercolor.gape.beans.BubbleStyleConfig;

import java.io.Serializable;
import java.util.List;

/**
 * One comic page: the picture with id {@link #id} in chapter {@link #groupNumberkey}, and its
 * speech bubbles.
 */
public class ManHuaGroup implements Serializable {
    public String groupNumberkey;
    public String group_update_time;
    public Integer id;
    public List<BubbleStyleConfig> duihuas;
}
