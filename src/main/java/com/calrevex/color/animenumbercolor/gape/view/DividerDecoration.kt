/*
 * An ItemDecoration that reserves height pixels below every item and fills that band with the
 * given colour. getItemOffsets and onDraw share the same height, so the painted band matches the
 * gap.
 */
package com.calrevex.color.animenumbercolor.gape.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of the given height under each row, painted in the given colour.
 */
class DividerDecoration(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Applies to every item, including the last, so the list also ends with a gap.
        outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Example: a child with bottom 300 and height 8 gets a rectangle from 300 to 308, as
            // wide as the child.
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
