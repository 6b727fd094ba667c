/*
 * An immutable pair of ints, set once in the constructor and read through getters, with no checks
 * on either value.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

/**
 * A reward that a countdown badge offers: how many, and of which kind.
 */
public class CountInfo {
    private final int count;
    private final int type;

    public CountInfo(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
