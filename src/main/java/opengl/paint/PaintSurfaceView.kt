/*
 * The pinch detector sees every touch event, while taps and scrolls reach the gesture detector
 * only when no pinch is under way. The gesture handlers convert view pixels to clip-space values
 * and queue renderer calls. queueEvent keeps its own list, which the frames wrapper drains at the
 * start of onDrawFrame, so those calls run on the GL thread in the order they were queued. tapAt
 * calls the renderer directly on the thread that calls it.
 */
package opengl.paint

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Shows the picture being coloured through PaintRenderer. A tap paints the area under the finger
 * when it belongs to the chosen colour; a drag pans and a pinch zooms. Events queued for the
 * renderer run on the GL thread before the next frame.
 */
class PaintSurfaceView(context: Context, task: ColoringTask?) : GLSurfaceView(context) {
    val renderer = PaintRenderer(context, task, this)
    var callback: ActionCallback? = null
    var selectedGroup = 0
    /**
     * Guarded by its own lock: queueEvent fills it on the UI thread and the GL thread drains it.
     */
    private val events = ArrayList<Runnable>()

    /** The renderer as the GL thread drives it: queued events first, then the frame. */
    val frames = object : Renderer {
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) = renderer.onSurfaceCreated(gl, config)

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) = renderer.onSurfaceChanged(gl, width, height)

        override fun onDrawFrame(gl: GL10) {
            // Copies and clears under the lock, then runs the events outside it, so an event that
            // queues another cannot deadlock and the new one waits for the next frame.
            val pending = synchronized(events) { ArrayList(events).also { events.clear() } }
            pending.forEach { it.run() }
            renderer.onDrawFrame(gl)
        }
    }

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapAt(e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // Scroll distances are negated and divided by the view size: a 100-pixel drag to the
            // right on a 1000-pixel-wide view pans by 0.1.
            queueEvent { renderer.panBy(-dx / width, dy / height) }
            return true
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Converts the focus to clip space: the view's centre maps to (0, 0) and its top-left
            // corner to (-1, 1).
            val x = detector.focusX / width * 2f - 1f
            val y = 1f - detector.focusY / height * 2f
            // Clamped to 1..6: at zoom 5, a scale factor of 1.5 gives 6 rather than 7.5.
            val factor = (renderer.scale * detector.scaleFactor).coerceIn(defaultScale(), maxScale())
            queueEvent {
                renderer.toTexCoord(x, y)
                renderer.zoomAt(factor, x, y)
            }
            return true
        }
    })

    init {
        setEGLContextClientVersion(2)
        // No render mode is set, so GLSurfaceView renders continuously by default.
        setRenderer(frames)
    }

    override fun queueEvent(r: Runnable) {
        synchronized(events) { events.add(r) }
        // Asks for a frame so that the queued events run promptly.
        requestRender()
    }

    /** The GL thread runs its own queue before it pauses: the painted layer is kept for the cover first. */
    override fun onPause() {
        // Bypasses events, which are drained only when a frame is drawn, and once the view is
        // paused there may be no further frame.
        super.queueEvent { renderer.saveNow() }
        super.onPause()
    }

    /** A tap at view pixels (x, y): the picture point under it is painted if it is paintable. */
    fun tapAt(x: Float, y: Float) {
        // A null result from screenToModel ends the tap without a selection.
        val point = renderer.screenToModel(x / width * 2f - 1f, 1f - y / height * 2f) ?: return
        renderer.selectAt(selectedGroup, 0, point[0], point[1], callback)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        pinch.onTouchEvent(event)
        // Taps are withheld during a pinch, so a two-finger zoom cannot also paint.
        if (!pinch.isInProgress) taps.onTouchEvent(event)
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true
    }

    companion object {
        @JvmStatic
        fun defaultScale(): Float = 1f

        @JvmStatic
        fun defaultZoomLimit(): Float = 1f

        /** Above this zoom the view remembers its centre, and the sharp line layer takes over. */
        @JvmStatic
        fun zoomThreshold(): Float = 1.5f

        /** The zoom at which the sharp line layer draws its lines at full strength. */
        @JvmStatic
        fun scaleRatio(): Float = 3f

        @JvmStatic
        fun maxScale(): Float = 6f
    }
}
