/*
 * A LinearLayout that bindPager fills with one equal-width TextView per TabInfo. A tap sets the
 * pager's current item, and a page listener calls select, which bolds and darkens the matching tab
 * and resets the rest.
 */
package com.calrevex.color.animenumbercolor.gape.views.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.game.color.paint.core.ui.tab.TabInfo
import com.calrevex.color.animenumbercolor.R

/**
 * A row of text tabs over a pager: a tap turns the pager, and the tab of the shown page is bold
 * and dark.
 */
class MyWorkTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun bindPager(pager: ViewPager?, tabs: MutableList<TabInfo>) {
        // Clears earlier tabs, so binding again does not duplicate them.
        removeAllViews()
        tabs.forEachIndexed { index, tab ->
            val text = TextView(context)
            text.text = tab.title
            text.gravity = Gravity.CENTER
            text.textSize = 16f
            // setPadding takes pixels, while the 16f text size above is in sp.
            text.setPadding(24, 16, 24, 16)
            text.setOnClickListener { pager?.currentItem = index }
            // Zero width with weight 1 splits the row equally, so three tabs get a third each.
            addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        select(pager?.currentItem ?: 0)
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            // The cast assumes bindPager added every child. A position with no matching child
            // leaves all tabs unselected.
            val text = getChildAt(i) as TextView
            val selected = i == position
            text.setTextColor(context.resources.getColor(if (selected) R.color.black else R.color.number_color_1))
            text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
