/*
 * A text view whose background resource and click action are set by callers.
 */
package com.calrevex.color.animenumbercolor.gape.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "new pictures" banner over a picture list: a tap runs the callback (which takes the user to
 * the new pictures).
 */
class FloatingTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setTagBg(background: Int) {
        setBackgroundResource(background)
    }

    fun setCallback(callback: () -> Unit) {
        // Each call replaces the previous click listener, so only the latest callback runs.
        setOnClickListener { callback() }
    }
}
