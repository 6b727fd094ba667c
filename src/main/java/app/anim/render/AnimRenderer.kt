/*
 * Composes each frame of the coloring playback with GLES 2.0. When showOriginal is set, it draws
 * only the original texture. Otherwise a mask pass fills the secondary framebuffer from the
 * current and next colors. The primary framebuffer then receives the original, that mask result,
 * the SVG foreground and an optional brush effect with alpha blending, and its texture goes to the
 * screen through transformMatrix. AnimGlView sets colors and effects via queueEvent, and both
 * framebuffers are created lazily and dropped on reset, size change or a new context.
 */
package app.anim.render

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.analytics.AnalyticsTracker
import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import opengl.paint.BrushLayer
import opengl.paint.FrameBuffer
import opengl.paint.MatrixStack

class AnimRenderer(context: Context?, zipResParentPath: String?, needShowOrg: Boolean) :
    GLSurfaceView.Renderer {
    private val overlayRenderer: FboOrgFilter
    private val backgroundRenderer: OrgTextureFilter
    private val maskRenderer: MaskBlendFilter
    private val foregroundRenderer: SvgMaskFilter
    /**
     * Built from the zip path; supplies the image size, the original and mask values and the
     * combined-mask flag, and is remeasured for each new surface.
     */
    private val info: ImageSizeProbe
    private var matrixStack: MatrixStack? = null
    /**
     * Starts as identity and is rebuilt every frame; only the brush effect and the final screen
     * draw use it, while the offscreen passes use identityMatrix.
     */
    private var transformMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f
    )
    private val identityMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f
    )
    private var offsetX = 0f
    private var offsetY = 0f
    private var scale = 1f
    private var contentWidth = 0
    private var contentHeight = 0
    private var colorCurrent: FloatArray? = floatArrayOf(0f, 0f, 0f, 0f)
    private var colorNext: FloatArray? = floatArrayOf(0f, 0f, 0f, 0f)
    private var viewWidth = 0
    private var viewHeight = 0
    private var primaryBuffer: FrameBuffer? = null
    private var secondaryBuffer: FrameBuffer? = null
    /**
     * Exists only above device level 3; without it, applyEffect does nothing.
     */
    private var effectRenderer: BrushLayer? = null
    private var effectActive = false
    /**
     * When true, only the original is drawn; setting either color clears it and reset sets it
     * again.
     */
    var showOriginal: Boolean = false
    init {
        this.showOriginal = needShowOrg
        // A null zip path throws here, so a renderer always needs one.
        info = ImageSizeProbe(zipResParentPath!!)
        backgroundRenderer = OrgTextureFilter(context)
        maskRenderer = MaskBlendFilter(context)
        foregroundRenderer = SvgMaskFilter(context, zipResParentPath)
        overlayRenderer = FboOrgFilter(context)
        if (AnalyticsTracker.getDeviceLevel() > 3) {
            effectRenderer = BrushLayer()
        }
    }

    // Fits the image into the surface while keeping its aspect ratio
    private fun updateProjection(w: Int, h: Int) {
        val ratio = info.measuredSize!!.width.toFloat() / info.measuredSize!!.height.toFloat()
        val surfaceRatio = w.toFloat() / h.toFloat()
        if (w > h) {
            if (ratio > surfaceRatio) {
                matrixStack?.frustum(-surfaceRatio / ratio, surfaceRatio / ratio, -1f, 1f, 3f, 7f)
            } else {
                matrixStack?.frustum(-surfaceRatio / ratio, surfaceRatio / ratio, -1f, 1f, 3f, 7f)
            }
        } else {
            // Portrait example: a 1000x1000 image on a 1080x1920 surface gives ratio 1 and
            // surfaceRatio 0.5625, so this branch sets the vertical range to about ±1.78.
            if (ratio > surfaceRatio) {
                matrixStack?.frustum(
                    -1f,
                    1f,
                    -1 / surfaceRatio * ratio,
                    1 / surfaceRatio * ratio,
                    3f,
                    7f
                )
            } else {
                matrixStack?.frustum(
                    -1f,
                    1f,
                    -ratio / surfaceRatio,
                    ratio / surfaceRatio,
                    3f,
                    7f
                )
            }
        }
        // The eye sits 3.8 units from the origin, between the near plane at 3 and the far plane at
        // 7.
        matrixStack?.setLookAt(0f, 0f, 3.8f, 0f, 0f, 0f, 0f, 1f, 0f)
    }

    fun applyEffect(nx: Float, ny: Float, colors: IntArray?, size: Float, level: Int, rot: Float) {
        val r = effectRenderer
        if (r != null) {
            effectActive = true
            r?.startEffect(nx, ny, colors!!, size, level, rot, 1f)
        }
    }

    /**
     * Scale and translate sit between pushMatrix and popMatrix, so each frame reads them into
     * transformMatrix without leaving them on the stack.
     */
    private fun updateMatrices() {
        matrixStack?.pushMatrix()
        matrixStack?.scale(scale, scale, scale)
        matrixStack?.translate(offsetX, offsetY, 0f)
        matrixStack?.let { transformMatrix = it.finalMatrix() }
        matrixStack?.popMatrix()
    }

    /**
     * Converts the item's RGBA bytes to 0..1, e.g. 128 becomes about 0.502, writing into the
     * existing array when there is one; areaColor needs at least four entries.
     */
    fun setSelectItem(item: PositionEntity) {
        showOriginal = false
        val current = colorCurrent
        if (current == null) {
            colorCurrent = floatArrayOf(
                item.areaColor!![0] / 255f,
                item.areaColor!![1] / 255f,
                item.areaColor!![2] / 255f,
                item.areaColor!![3] / 255f
            )
        } else {
            current[0] = item.areaColor!![0] / 255f
            current[1] = item.areaColor!![1] / 255f
            current[2] = item.areaColor!![2] / 255f
            current[3] = item.areaColor!![3] / 255f
        }
    }

    fun setNextSelectItem(item: PositionEntity) {
        showOriginal = false
        val next = colorNext
        if (next == null) {
            colorNext = floatArrayOf(
                item.areaColor!![0] / 255f,
                item.areaColor!![1] / 255f,
                item.areaColor!![2] / 255f,
                item.areaColor!![3] / 255f
            )
        } else {
            next[0] = item.areaColor!![0] / 255f
            next[1] = item.areaColor!![1] / 255f
            next[2] = item.areaColor!![2] / 255f
            next[3] = item.areaColor!![3] / 255f
        }
    }

    /**
     * Must run on the GL thread, since it deletes framebuffers; the next colored frame then
     * rebuilds the secondary buffer and takes the first-mask path.
     */
    fun reset() {
        showOriginal = true
        releaseBuffers()
        colorCurrent = floatArrayOf(0f, 0f, 0f, 0f)
        colorNext = floatArrayOf(0f, 0f, 0f, 0f)
    }

    /** Deletes both framebuffers (on the GL thread) and drops them; the next frame makes new ones. */
    private fun releaseBuffers() {
        primaryBuffer?.release()
        primaryBuffer = null
        secondaryBuffer?.release()
        secondaryBuffer = null
    }

    fun release() {
        primaryBuffer?.release()
        secondaryBuffer?.release()
        effectRenderer?.release()
    }

    override fun onDrawFrame(gl: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        updateMatrices()
        if (showOriginal) {
            backgroundRenderer.draw(identityMatrix, info.orgValue)
        } else {
            if (primaryBuffer == null) {
                primaryBuffer = FrameBuffer()
                primaryBuffer!!.create(viewWidth, viewHeight, true)
            }

            // A new secondary buffer gets a first mask pass with -1 and 0 in place of a source
            // texture; after that, each frame passes the buffer its own texture with 1.
            if (secondaryBuffer == null) {
                secondaryBuffer = FrameBuffer()
                secondaryBuffer!!.create(viewWidth, viewHeight, true)
                secondaryBuffer!!.bind()
                maskRenderer.draw(
                    identityMatrix, -1, 0, colorCurrent, colorNext, info.maskValue,
                    info.isMaskCombined
                )
            } else {
                secondaryBuffer!!.bind()
                maskRenderer.draw(
                    identityMatrix,
                    secondaryBuffer!!.textureId(),
                    1,
                    colorCurrent,
                    colorNext,
                    info.maskValue,
                    info.isMaskCombined
                )
            }
            // Compositing then moves to the primary buffer, starting with the original as the base
            // layer.
            secondaryBuffer!!.unbind()
            primaryBuffer!!.bind()

            backgroundRenderer.draw(identityMatrix, info.orgValue)

            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            maskRenderer.draw(
                identityMatrix,
                secondaryBuffer!!.textureId(),
                1,
                colorCurrent,
                colorNext,
                info.maskValue,
                info.isMaskCombined
            )
            foregroundRenderer.draw(identityMatrix, info.orgValue, info.maskValue, info.isMaskCombined)

            // Drawn with transformMatrix, unlike the other offscreen passes, and only while the
            // view's effect animation has not ended.
            if (effectActive) {
                effectRenderer?.draw(transformMatrix)
            }

            GLES20.glDisable(GLES20.GL_BLEND)
            // Back on the default framebuffer, the whole composite is drawn once to the screen
            // with the scale applied.
            primaryBuffer!!.unbind()
            overlayRenderer.draw(transformMatrix, primaryBuffer!!.textureId())
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // Buffers of another size are let go; the next frame makes them at the new size.
        if (width != viewWidth || height != viewHeight) {
            releaseBuffers()
        }
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)
        backgroundRenderer.onSurfaceChanged(gl, width, height)
        maskRenderer.onSurfaceChanged(gl, width, height)
        foregroundRenderer.onSurfaceChanged(gl, width, height)
        overlayRenderer.onSurfaceChanged(gl, width, height)
        if (info.measuredSize != null) {
            updateProjection(width, height)
            contentWidth = info.measuredSize!!.width
            contentHeight = info.measuredSize!!.height
            if (width != height && width != 0) {
                if (contentWidth != 0 && contentHeight != 0) {
                    // Example: on a 1080x1920 surface, a 1000x1000 image drawn at full width is
                    // 1080 tall, so scale is 1920/1080, about 1.78. Square or zero-width surfaces
                    // keep the old scale.
                    scale = (height / (width / (contentWidth * 1.0f) * contentHeight))
                }
            }
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        matrixStack = MatrixStack()
        // A new context holds none of the old buffers' ids.
        primaryBuffer = null
        secondaryBuffer = null
        // The probe is remeasured before the filters are set up and before onSurfaceChanged reads
        // its size.
        info.remeasure()
        backgroundRenderer.onSurfaceCreated()
        maskRenderer.onSurfaceCreated(gl, config)
        foregroundRenderer.onSurfaceCreated(gl, config)
        overlayRenderer.onSurfaceCreated()
        if (effectRenderer != null) {
            effectRenderer!!.setup()
        }
        // An effect begun on an earlier context is not drawn on the new one.
        effectActive = false
    }

    /**
     * Called by AnimGlView when its effect animator reaches 1, which stops the brush layer from
     * being drawn.
     */
    fun clearEffectFlag() {
        effectActive = false
    }
}
