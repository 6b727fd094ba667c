/*
 * Receives the start and end callbacks of AnimGlView's frame loop.
 */
package app.anim.render

interface AnimListener {
    fun onAnimationEnd()
    fun onAnimationStart()
}
