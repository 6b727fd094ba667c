/*
 * Collects values from several stores behind one singleton: push and install days, remote
 * parameters, the bundled cover list and the performance tier. It also holds two in-memory values
 * that last only as long as the process. Screens read through it rather than calling each store
 * themselves.
 */
package app.analytics

import app.core.common.util.OnlineParams
import com.calrevex.color.animenumbercolor.R
import com.model.base.BaseApp
import core.util.PushUtils
import core.util.ThreadUtils
import lib.app.module.coloring.core.data.ObtAuth

/**
 * Remote-config, device-tier and day values that the screens read, and the new-source report.
 */
object AnalyticsTracker {
    private var tomorrowLoaded = false
    /**
     * Holds the last value given to reportSourceImage; it is null in a new process until that
     * call.
     */
    private var newSource: String? = null

    /** The bundled cover file names, comma-separated as in unline/covers.txt. */
    fun getOfflineCoverNames(): String = ObtAuth.getCoversList()

    fun getNewSource(): Any? = newSource

    fun reportSourceImage(sourceImg: String?) {
        newSource = sourceImg
        ThreadUtils.logEvent("new_source", sourceImg)
    }

    fun setTomorrowLoaded(loaded: Boolean) {
        tomorrowLoaded = loaded
    }

    /**
     * False until setTomorrowLoaded(true) runs in this process, because nothing stores the flag.
     */
    fun isTomorrowEnabled(): Boolean = tomorrowLoaded

    fun getCurrentDay(): Int = PushUtils.getInstance().getPushDay(BaseApp.app())

    /** Device tier, 1 (low) to 4. */
    fun getDeviceLevel(): Int = ObtAuth.getPerformanceLevel()

    /** Radius, in canvas pixels at scale 1, within which a tap looks for an area. */
    fun tapSearchRadius(): Int = 40

    /**
     * Answers group A until a fetch stores a test_group value in OnlineParams.
     */
    fun getTestGroup(): String = OnlineParams.getString(null, "test_group", "A")

    /** The background of the "new pictures" banner. */
    fun getTagBg(): Int = R.drawable.bg_floating_tip
}
