/*
 * Lays a comic page's speech bubbles over the page, building one full-size ChatBubbleLayout child
 * for each bubble config.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calrevex.color.animenumbercolor.gape.beans.BubbleStyleConfig

/**
 * The speech bubbles of a comic page, laid over the page: one ChatBubbleLayout a line, each
 * placed by its own anchor points.
 */
class ManHuaGroupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Every earlier bubble is removed first, so repeated calls replace the bubbles instead of
     * stacking them; an empty list leaves the layer empty.
     */
    fun setData(items: List<BubbleStyleConfig>) {
        removeAllViews()
        for (item in items) {
            val bubble = ChatBubbleLayout(context)
            addView(bubble, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            bubble.setData(item)
        }
    }
}
