/*
 * Wraps an Android CountDownTimer that forwards one-second ticks and the finish to the given
 * callbacks and posts a RefreshEvent when done. startCountdown picks the countdown length from how
 * recently the last finish or reset happened.
 */
package unnamed

import android.os.CountDownTimer
import app.event.RefreshEvent
import org.greenrobot.eventbus.EventBus

class CountdownController(
    private val countDownMillis: Long,
    val onTick: (Long) -> Unit,
    val onFinish: () -> Unit
) {
    private var remainingMillis: Long = countDownMillis
    private var timer: CountDownTimer? = null
    private var lastFinishedAt: Long? = null

    fun reset() {
        timer?.cancel()
        remainingMillis = countDownMillis
        lastFinishedAt = System.currentTimeMillis()
    }

    fun startCountdown(duration: Long) {
        val now = System.currentTimeMillis()
        // Within 20 seconds of the last finish or reset, restart with a fixed 20 second countdown
        if (lastFinishedAt != null && now - lastFinishedAt!! < 20000L) {
            remainingMillis = 20000L
            timer?.cancel()
            startTimer()
            return
        }

        // reset cancels any running timer and stamps lastFinishedAt, so another call within 20
        // seconds of this one takes the 20 second branch above.
        reset()
        remainingMillis = duration
        startTimer()
    }

    fun startTimer() {
        // The length comes from remainingMillis as it stands when the timer is built, so callers
        // must set it first.
        timer = object : CountDownTimer(remainingMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                this@CountdownController.onTick(remainingMillis)
            }

            override fun onFinish() {
                this@CountdownController.onFinish()
                lastFinishedAt = System.currentTimeMillis()
                EventBus.getDefault().post(RefreshEvent(2, 0))
            }
        }.start()
    }
}
