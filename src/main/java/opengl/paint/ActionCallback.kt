/*
 * Five callbacks through which the renderer hands the screen group ids, area ids, coordinates, a
 * scale and colours; the receiver decides what each event does.
 */
package opengl.paint

/**
 * What the colouring renderer reports to the screen: a tap began a selection, an area was
 * chosen, a colour was picked, an animation frame ended, an area was painted.
 */
interface ActionCallback {
    fun onSelectStart(groupId: Int, identify: Int, scale: Float)
    fun onItemSelected(identify: Int, x: Float, y: Float)
    fun onColorPicked(groupId: Int, identify: Int, color: Int)
    fun onAnimationEnd()
    fun onNumberColorAction(groupId: Int, identify: Int, x: Float, y: Float, originColor: IntArray?)
}
