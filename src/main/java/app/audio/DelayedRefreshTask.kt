/*
 * Debounces a refresh broadcast: schedule drops any pending post of the one shared runnable on
 * that handler and posts it again, so of quick repeated calls only the last fires a RefreshEvent
 * on the default EventBus.
 */
package app.audio

import android.os.Handler
import app.event.RefreshEvent
import org.greenrobot.eventbus.EventBus

class DelayedRefreshTask {
    /**
     * Set on every schedule call, even when a null handler means nothing gets posted.
     */
    var lastScheduleTime: Long = 0
    private val refreshRunnable = Runnable {
        postRefreshEvent()
    }

    fun postRefreshEvent() {
        EventBus.getDefault().post(RefreshEvent(2, 0))
    }

    fun cancel(handler: Handler) {
        handler.removeCallbacks(refreshRunnable)
    }

    fun schedule(handler: Handler?, delayMillis: Long) {
        lastScheduleTime = System.currentTimeMillis()
        handler?.removeCallbacks(refreshRunnable)
        handler?.postDelayed(refreshRunnable, delayMillis)
    }

    companion object
}
