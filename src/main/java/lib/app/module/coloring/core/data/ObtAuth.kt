/*
 * Process-wide, in-memory holder: values set by one screen are seen by every other until the
 * process ends, and nothing here is saved. Unset list strings read back as empty strings.
 */
package lib.app.module.coloring.core.data

import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent

/**
 * App-wide values that the main activity sets at start and the screens read.
 */
object ObtAuth {
    private var pushInfo: Any? = null
    private var zipsList: String? = null
    private var coversList: String? = null
    private var rewardWay: String? = null
    /**
     * Defaults until set: clickDelayTime 10, dailyPageOpen false, performanceLevel 2.
     */
    private var clickDelayTime = 10
    private var dailyPageOpen = false
    private var performanceLevel = 2
    /**
     * At most one unlock is held, and a newer one replaces it.
     */
    private var pendingColorEvent: ColorUnlockEvent? = null

    fun setPushInfo(info: Any?) {
        pushInfo = info
    }

    fun setZipsList(list: String?) {
        zipsList = list
    }

    /** The bundled material zips, comma-wrapped as in unline/zips.txt. */
    fun getZipsList(): String = zipsList ?: ""

    fun setCoversList(list: String?) {
        coversList = list
    }

    fun getCoversList(): String = coversList ?: ""

    fun setRewardWay(way: String?) {
        rewardWay = way
    }

    fun setClickDelayTime(time: Int) {
        clickDelayTime = time
    }

    fun setDailyPageOpen(open: Boolean) {
        dailyPageOpen = open
    }

    fun isDailyTabEnabled(): Boolean = dailyPageOpen

    fun setPerformanceLevel(level: Int) {
        performanceLevel = level
    }

    fun getPerformanceLevel(): Int = performanceLevel

    /** An unlock that arrived while the main activity was paused, replayed when it resumes. */
    fun setPendingColorEvent(event: ColorUnlockEvent?) {
        pendingColorEvent = event
    }

    /**
     * Returns the stored event without clearing it; it stays until setPendingColorEvent stores
     * another value or null.
     */
    fun pollPendingColorEvent(): ColorUnlockEvent? = pendingColorEvent
}
