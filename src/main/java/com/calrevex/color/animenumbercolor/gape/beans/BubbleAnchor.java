/*
 * A mutable pair set in the constructor; the PointF is kept by reference, so later changes made to
 * it show through here.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

import android.graphics.PointF;

/**
 * Where a bubble's tail points, and whether the tail leaves from the bubble's bottom.
 */
public class BubbleAnchor {
    public PointF pointF;
    public boolean isFromBottom;

    public BubbleAnchor(PointF pointF, boolean isFromBottom) {
        this.pointF = pointF;
        this.isFromBottom = isFromBottom;
    }
}
