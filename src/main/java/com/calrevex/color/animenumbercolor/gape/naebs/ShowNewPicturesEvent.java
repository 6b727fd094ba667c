/*
 * Carries one int set at construction; the field is public and can be changed afterwards.
 */
package com.calrevex.color.animenumbercolor.gape.naebs;

/**
 * The floating "new pictures" banner was tapped: the main activity shows the Gallery tab at the
 * top of its list.
 */
public class ShowNewPicturesEvent {
    public int type;

    public ShowNewPicturesEvent(int type) {
        this.type = type;
    }
}
