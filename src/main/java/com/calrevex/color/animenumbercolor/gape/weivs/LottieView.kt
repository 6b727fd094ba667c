package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The card's unlock badge; no animation library is served here, so it shows its image. */
class LottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
