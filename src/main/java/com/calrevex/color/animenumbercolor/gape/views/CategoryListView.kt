package com.calrevex.color.animenumbercolor.gape.views

import android.content.Context
import android.util.AttributeSet
import me.jingbin.library.ByRecyclerView

/** The grid of pictures, with load-more. */
class CategoryListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ByRecyclerView(context, attrs)
