package app.analytics

import core.util.ThreadUtils

/** Reports that the page named by this string was shown. */
fun String.logPageShow() = ThreadUtils.trackPage(this)

/** Reports a tap on the page named by this string. */
fun String.logClick(action: String) = ThreadUtils.trackEvent(this, action)
