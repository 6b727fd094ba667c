package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The colouring progress bar of a card, 0 to 100. */
class CoverProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
