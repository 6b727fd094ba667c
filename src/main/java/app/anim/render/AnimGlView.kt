/*
 * Plays back a coloring sequence on an OpenGL surface that renders only on request. Construction
 * builds a PaintItemQueue and an AnimRenderer, then schedules a background fade. startLoop posts a
 * Runnable on the calling thread's looper, and that Runnable calls advanceFrame at a fixed delay
 * until it returns true. Each step takes items from the queue, passes them to the renderer through
 * queueEvent so they apply on the GL thread, and requests a render. The drawing flag blocks a
 * second loop, and the listener hears the start and the end.
 */
package app.anim.render

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsTracker
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress

class AnimGlView(
    context: Context,
    private val autoPlay: Boolean,
    private var resPath: String?,
    private var resName: String?,
    private var config: ColoringProgress?,
    private val listener: AnimListener?
) : GLSurfaceView(context) {

    private var session: PaintItemQueue? = null
    private var animator: ValueAnimator? = null
    private var renderer: AnimRenderer? = null
    /**
     * True while the frame loop runs, and resumePlayback ignores calls during that time;
     * stopPlayback, the loop's end or a zero count clear it.
     */
    private var drawing = false
    private var loopTask: Runnable? = null
    /**
     * Bound to the looper of the thread that first calls startLoop; on a thread without a looper
     * it stays null and every post is skipped.
     */
    private var handler: Handler? = null
    private var waitAutoPlay = false

    fun stopPlayback() {
        drawing = false
        session?.reset()
        handler?.removeCallbacksAndMessages(null)
        queueEvent { renderer?.reset() }
        requestRender()
        listener?.onAnimationEnd()
    }

    /**
     * Duration is in seconds, e.g. 0.6 gives 600 ms. With on-demand rendering, the update
     * callbacks drive the frames, and at value 1 the renderer's effect flag is cleared. A
     * still-running animator loses its listeners before cancel, so it cannot render again.
     */
    fun startAnimation(duration: Float) {
        val a = animator
        if (a != null) {
            if (a.isRunning) {
                a.removeAllListeners()
                a.cancel()
            }
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = (duration * 1000).toLong()
            addUpdateListener {
                val v = it.animatedValue as Float
                if (v >= 1f) renderer?.clearEffectFlag()
                requestRender()
            }
            start()
        }
    }

    fun markWaitAutoPlay() {
        waitAutoPlay = true
    }

    /**
     * x and y are fractions of the image size, and size also sets the animation length in seconds.
     */
    fun playEffect(x: Float, y: Float, colors: IntArray?, size: Float) {
        queueEvent { renderer?.applyEffect(x, y, colors, size, 1, 40f) }
        startAnimation(size)
    }

    /**
     * The queue's loaded flag works as a one-shot guard: the first call sets it, pauses the GL
     * thread, drops pending frames and releases renderer buffers.
     */
    fun pausePlayback() {
        if (session?.isLoaded == true) return
        session?.markLoaded()
        onPause()
        handler?.removeCallbacksAndMessages(null)
        renderer?.release()
    }

    fun advanceFrame(): Boolean {
        if (session?.isLoaded == true) return true
        if (session?.isExhausted == true) return true
        session?.nextItem()?.let {
            // The effect plays only above device level 1; e.g. an item at x 300 with width 600
            // plays at 0.5.
            if (AnalyticsTracker.getDeviceLevel() > 1) {
                val x = it.x / (it.w * 1f)
                val y = it.y / (it.h * 1f)
                playEffect(x, y, it.originColor, 0.6f)
            }
            queueEvent { renderer?.setSelectItem(it) }
        }
        // A second nextItem result becomes the renderer's next color, and a null leaves the old
        // one in place.
        val next = session?.nextItem()
        queueEvent {
            next?.let { r ->
                renderer?.setNextSelectItem(r)
            }
        }
        requestRender()
        return false
    }

    fun startFadeIn() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                val value = it.animatedValue as Float
                // Halfway through, value 0.5 gives alpha 127 on the light gray cover.
                val alpha = (255 * (1 - value)).toInt()
                val color = Color.argb(alpha, 244, 244, 244)
                if (value >= 1f) setBackgroundColor(Color.argb(0, 0, 0, 0)) else setBackgroundColor(
                    color
                )
            }
            start()
        }
    }

    private fun initView(context: Context) {
        if (resName != null && resPath != null) {
            session = PaintItemQueue(resPath!!, resName!!, config)
        }
        // The client version and config chooser must come before setRenderer, and the render mode
        // must come after it.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.OPAQUE)
        setBackgroundColor(context.resources.getColor(R.color.main_bg))
        setZOrderOnTop(false)
        renderer = AnimRenderer(
            context,
            session?.zipResParentPath,
            autoPlay
        )
        setRenderer(renderer)
        renderMode = RENDERMODE_WHEN_DIRTY
        Handler().postDelayed({ startFadeIn() }, 300)
    }

    fun isWaitAutoPlay(): Boolean {
        return waitAutoPlay
    }

    fun setWaitAutoPlay(waitAutoPlay: Boolean) {
        this.waitAutoPlay = waitAutoPlay
    }

    fun resumePlayback() {
        if (drawing) return
        session?.reset()
        queueEvent { renderer!!.reset() }
        startLoop()
    }

    fun startLoop() {
        waitAutoPlay = false
        drawing = true
        if (handler == null) {
            handler = Looper.myLooper()?.let { Handler(it) }
        } else {
            handler?.removeCallbacksAndMessages(null)
        }
        var count: Int = if (session != null) session?.count!! else 0
        if (count <= 0) {
            listener?.onAnimationStart()
            listener?.onAnimationEnd()
            drawing = false
            return
        }
        // Frame delay depends on the item count, clamped to 40..120 ms
        val delay = (5000 / count).coerceAtLeast(40).coerceAtMost(120).toLong()

        listener?.onAnimationStart()
        // Reposts itself after each false from advanceFrame; on true it removes itself, renders
        // once more and reports the end.
        loopTask = object : Runnable {
            override fun run() {
                if (advanceFrame()) {
                    handler?.removeCallbacks(loopTask!!)
                    requestRender()
                    listener?.onAnimationEnd()
                    drawing = false
                } else {
                    handler?.postDelayed(this, delay)
                }
            }
        }.also {
            handler?.post(it)
        }
    }

    init {
        initView(context)
    }
}
