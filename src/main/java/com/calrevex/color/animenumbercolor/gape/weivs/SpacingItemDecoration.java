/*
 * Adds a fixed vertical gap above each RecyclerView item except the one at adapter position 0, so
 * gaps fall only between items.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // 获取 item 位置（确保不是第一项）
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1), such as one being removed, also gets the gap.
        if (position != 0) {
            outRect.top = spacing;
        }
    }
}
