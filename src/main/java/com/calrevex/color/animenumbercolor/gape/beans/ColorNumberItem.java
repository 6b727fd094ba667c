/*
 * A plain mutable holder; nothing here keeps x and y within 0..1.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

/**
 * A number drawn on an unpainted area: its group number at the area's centre (0..1 picture
 * fractions).
 */
public class ColorNumberItem {
    public int number;
    public float x;
    public float y;
}
