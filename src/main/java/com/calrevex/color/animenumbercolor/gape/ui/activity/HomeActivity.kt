package com.calrevex.color.animenumbercolor.gape.ui.activity

import com.calrevex.color.animenumbercolor.gape.ui.tivitcay.Tivitcaemohy

/** The app's main (launcher) activity. */
class HomeActivity : Tivitcaemohy()
