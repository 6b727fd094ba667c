/*
 * A mutable result holder whose setters each return the same instance, so a caller can set all
 * three fields in one chained expression. Fields left unset keep Java defaults: false and 0.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

/**
 * Whether a chapter is open, and otherwise where the first unpainted picture before it is.
 */
public class GroupUnlockInfo {
    public boolean isUnlock;
    public int firstUnLockChildGroupIndex;
    public int firstUnLockChildGroupChildIndex;

    public GroupUnlockInfo setUnlock(boolean unlock) {
        isUnlock = unlock;
        return this;
    }

    public GroupUnlockInfo setFirstUnLockChildGroupIndex(int index) {
        firstUnLockChildGroupIndex = index;
        return this;
    }

    public GroupUnlockInfo setFirstUnLockChildGroupChildIndex(int index) {
        firstUnLockChildGroupChildIndex = index;
        return this;
    }
}
