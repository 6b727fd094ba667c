package com.calrevex.color.animenumbercolor.gape.ui.activity

import com.calrevex.color.animenumbercolor.gape.ui.tivitcay.BaseHomeActivity

/** The app's main (launcher) activity. */
class HomeActivity : BaseHomeActivity()
