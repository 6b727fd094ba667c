/*
 * A plain LinearLayoutManager. Orientation and the reverse flag pass straight through, so callers
 * choose the direction.
 */
package com.calrevex.color.animenumbercolor.gape.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The palette's row of colours.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
