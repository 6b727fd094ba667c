/*
 * Carries a group id and a list of material entities to whoever receives the event; the id is
 * fixed at construction, while the list field stays public and can be replaced.
 */
package com.calrevex.color.animenumbercolor.feature.bean;

import java.util.ArrayList;

import data.bean.MaterialEntity;

/**
 * Pictures pushed today that the first page of group {@link #getGroupId()} did not have before.
 */
public class AddSourceEvent {
    private final int groupId;
    public ArrayList<MaterialEntity> materialEntities;

    public AddSourceEvent(int groupId, ArrayList<MaterialEntity> materialEntities) {
        this.groupId = groupId;
        this.materialEntities = materialEntities;
    }

    public int getGroupId() {
        return groupId;
    }
}
