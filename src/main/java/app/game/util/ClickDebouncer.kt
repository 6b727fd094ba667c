/*
 * Reports a click as too fast when 1 to 199 ms have passed since the last accepted click.
 */
package app.game.util

object ClickDebouncer {
    private var lastClickTime: Long = 0

    fun isFastClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val i = (currentTimeMillis - lastClickTime)
        if (i in 1..199) {
            return true
        }
        lastClickTime = currentTimeMillis
        return false
    }
}
