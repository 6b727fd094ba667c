/*
 * A plain holder; the no-argument constructor leaves userId null until it is assigned directly.
 */
package com.calrevex.color.animenumbercolor.gape.model;

/**
 * The user of this install, known by a generated id.
 */
public class UserInfo {
    public String userId;

    public UserInfo() {
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
