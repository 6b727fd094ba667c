/*
 * Draws a zoomable, paintable picture with OpenGL ES 2 and turns touches into painted areas. Two
 * offscreen framebuffers carry state between frames: bufferA collects painted colors, and bufferB
 * holds the grid and numbers. Each onDrawFrame first updates those buffers when their flags ask
 * for it, then draws every layer to the screen through mvpMatrix, which is built from scale and
 * offset. Touch methods such as selectAt, panBy, zoomAt and the brush calls change fields that the
 * GL thread reads on the next frame, and they hand GL work over through surfaceView.queueEvent.
 * onSurfaceCreated must run before any frame, because it builds every layer and viewMatrix and
 * resets all flags.
 */
package opengl.paint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.calrevex.color.animenumbercolor.gape.beans.ColorNumberItem
import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity
import com.calrevex.color.animenumbercolor.gape.beans.SmoothPaintEntity
import app.analytics.AnalyticsTracker
import core.util.ThreadUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * paintModel may be null. Most public methods then do nothing, and so do the selection, projection
 * and fill-list methods when the model is in fill mode.
 */
class PaintRenderer(
    private val context: Context,
    private val paintModel: ColoringTask?,
    private var surfaceView: PaintSurfaceView?
) : GLSurfaceView.Renderer {

    /**
     * mainLayer is prepared on every frame and rendered into bufferB only when needsDraw is set.
     */
    private var mainLayer: GridLayer? = null
    private var brushLayer: BrushLayer? = null
    private var highlightLayer: HighlightLayer? = null
    private var numberLayer: NumberLayer? = null
    private var effectLayer: EffectLayer? = null
    private var overlayLayer: OverlayLayer? = null
    private var fillLayer: FillLayer? = null
    private var textureLayer: TextureLayer? = null
    private var smoothPaintLayer: SmoothPaintLayer? = null

    /**
     * bufferA collects painted areas: the replayed fill list and each selection's smooth paint.
     * Its texture is drawn by effectLayer and captured by saveNow.
     */
    private var bufferA: FrameBuffer? = null
    /**
     * bufferB holds the grid plus numbers and is redrawn only when needsDraw is set; overlayLayer
     * draws its texture to the screen on every frame.
     */
    private var bufferB: FrameBuffer? = null

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * needsDraw is set by requestDraw, updateFillList and onSurfaceCreated, and cleared by
     * onDrawFrame after bufferB is rebuilt.
     */
    private var needsDraw = true
    /**
     * needsLayerInit delays framebuffer creation to the first frame, after onSurfaceChanged has
     * stored the view size.
     */
    private var needsLayerInit = true
    /**
     * highlightPending asks for one smoothPaintLayer pass into bufferA with itemColor on the next
     * frame. applyItemColor, requestHighlight and animator updates set it.
     */
    private var highlightPending = false
    /**
     * saveRequested delays saveNow to the end of the next frame, on the GL thread where the
     * framebuffer texture can be read.
     */
    private var saveRequested = false
    private var viewReady = true

    /**
     * selectionActive is true from highlightItem until clearHighlight, and it controls whether
     * highlightLayer draws.
     */
    var selectionActive = false
        private set
    /**
     * selectedItems holds areas whose paint is still running. selectAt ignores them until
     * startSmoothPaint removes them.
     */
    private var selectedItems: MutableList<PositionEntity>? = ArrayList()
    /**
     * brushActive is true between startBrush or continueBrush and stopBrush, and it controls
     * whether brushLayer draws.
     */
    private var brushActive = false

    private var animator: ValueAnimator? = null
    /**
     * animEndTime is the latest end time, in elapsedRealtime milliseconds plus 100, among queued
     * selection paints. A new animator starts only when this value moves later.
     */
    private var animEndTime = 0L
    /**
     * scale is the absolute zoom applied in updateMatrices. Above 3 it can switch the final pass
     * to tertiaryLayer.
     */
    var scale = PaintSurfaceView.defaultScale()
        private set
    /**
     * zoomLimit equals scale once scale passes zoomThreshold, and otherwise returns to the
     * default. While it is above the threshold, panBy and setViewCenter record lastCenter.
     */
    var zoomLimit = PaintSurfaceView.defaultZoomLimit()
        private set
    private var lastCenterY = 0f
    private var lastCenterX = 0f
    /**
     * offsetX and offsetY are the picture translation. panBy and the animate and center setters
     * clamp them to [-1, 1].
     */
    private var offsetY = 0f
    private var offsetX = 0f
    /**
     * touchOffsetX and touchOffsetY hold the last touch point stored by toTexCoord. zoomAt
     * measures its drift against it, and setViewCenter resets it to 0.
     */
    private var touchOffsetY = 0f
    private var touchOffsetX = 0f
    /**
     * mapAspect is picture width over height and aspect is view width over height. Both are set in
     * updateProjection.
     */
    private var mapAspect = 0f
    private var aspect = 1f
    /**
     * fitMin and fitMax hold the visible part of the picture as fractions 0..1 of its size.
     * updateMatrices fills them, and fillLayer and updateAreaList read them.
     */
    private var fitMax: FloatArray? = null
    private var fitMin: FloatArray? = null

    /**
     * areaColor is the highlighted area's RGB with alpha 1, or all zeros when cleared. It is
     * passed to overlayLayer on every frame.
     */
    private var areaColor = floatArrayOf(0f, 0f, 0f, 0f)
    private var areaCenter = floatArrayOf(0.5f, 0.5f)
    private var areaRadius = 1f
    /**
     * center multiplies offsetY by aspect / mapAspect, the inverse of the division in
     * animateScaleAspect and setViewCenter. A value read here and fed back gives the same offset
     * unless clamping applied.
     */
    val center: FloatArray
        get() {
            val ratio = aspect / mapAspect
            return floatArrayOf(offsetX, offsetY * ratio)
        }
    val offset: FloatArray
        get() = floatArrayOf(offsetX, offsetY)
    val lastCenter: FloatArray
        get() = floatArrayOf(lastCenterX, lastCenterY)

    /**
     * minCorner and maxCorner are the picture's top-left (-1, 1) and bottom-right (1, -1) after
     * mvpMatrix, from the last updateMatrices. screenToModel uses them.
     */
    private var minCorner: FloatArray? = null
    private var maxCorner: FloatArray? = null
    /**
     * mvpMatrix is replaced on every frame by updateMatrices; the identity here only lasts until
     * the first frame.
     */
    private var mvpMatrix = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )
    /**
     * matrixStack is a scratch matrix with only scale and translate and no projection. zoomAt and
     * toTexCoord use it so viewMatrix is left alone.
     */
    private val matrixStack = MatrixStack()
    /**
     * viewMatrix carries the projection and camera from updateProjection. It is created in
     * onSurfaceCreated.
     */
    private var viewMatrix: MatrixStack? = null
    /**
     * identityMatrix is used for passes into framebuffers, so offscreen content stays in picture
     * space whatever the zoom and pan.
     */
    private val identityMatrix = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )
    /**
     * currentColor is one RGBA array reused for every replayed fill color, so the batch loop
     * allocates once.
     */
    private var currentColor: FloatArray? = null
    /**
     * itemColor is the selected area's color in 0..1, drawn into bufferA by the highlightPending
     * pass.
     */
    private var itemColor = floatArrayOf(0f, 0f, 0f, 0f)

    private var pendingCount = 0
    private var pendingOffset = 0f
    /**
     * smoothEnabled is refreshed by syncFromModel. Together with scale above 3 it chooses
     * tertiaryLayer over secondaryLayer.
     */
    private var smoothEnabled: Boolean? = paintModel?.isSmoothEnabled ?: false
    /**
     * tertiaryLayer exists only when device level is above 1. Otherwise the smooth branch in
     * onDrawFrame draws nothing.
     */
    private var tertiaryLayer: TertiaryLayer? = null
    private var secondaryLayer: SecondaryLayer? = null
    // cumulative end indices of the fill list, drawn one batch per frame
    var batchEnds: IntArray? = null
        private set
    /**
     * batchIndex is the next batch to replay. It rises by one per frame until it equals
     * batchEnds.size and is reset in onSurfaceCreated.
     */
    var batchIndex = 0
        private set

    override fun onDrawFrame(gl: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(1f, 1f, 1f, 1f)
        
        mainLayer?.prepare(null)
        updateMatrices()
        
        // Both buffers were nulled in onSurfaceCreated, so a new GL context gets new buffers sized
        // to the viewport stored by onSurfaceChanged.
        if (needsLayerInit) {
            needsLayerInit = false
            if (bufferA == null) {
                bufferA = FrameBuffer().apply { init(viewWidth, viewHeight, false) }
            }
            if (bufferB == null) {
                bufferB = FrameBuffer().apply { init(viewWidth, viewHeight, true) }
            }
        }
        
        // Replays the stored fill colors into bufferA one batch per frame, so a long list is
        // spread over frames. For 25 colors, batchEnds is [10, 20, 25]: frames draw 0..9, then
        // 10..19, then 20..24.
        val batches = batchEnds
        if (batches != null && batchIndex < batches.size) {
            val colors = paintModel?.fillList
            if (colors != null && colors.isNotEmpty()) {
                val start = if (batchIndex > 0) batches[batchIndex - 1] else 0
                // coerceAtMost keeps the loop inside the list if it is now shorter than when
                // batchEnds was computed.
                val end = batches[batchIndex].coerceAtMost(colors.size)
                
                bufferA?.bind()
                GLES20.glEnable(GLES20.GL_BLEND)
                // ONE, ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, used by every pass
                // except the brush.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                
                var i = start
                while (i < end) {
                    val color = colors[i++]
                    // Unpacks the ARGB int to 0..1 floats. For example 0xFF336699 gives r 0.2, g
                    // 0.4, b 0.6, a 1.
                    val r = Color.red(color) / 255f
                    val g = Color.green(color) / 255f
                    val b = Color.blue(color) / 255f
                    val a = Color.alpha(color) / 255f
                    
                    if (currentColor == null) {
                        currentColor = floatArrayOf(r, g, b, a)
                    } else {
                        currentColor!![0] = r
                        currentColor!![1] = g
                        currentColor!![2] = b
                        currentColor!![3] = a
                    }
                    
                    smoothPaintLayer?.drawBrush(
                        identityMatrix,
                        textureLayer?.primaryTexture(),
                        textureLayer?.secondaryTexture(),
                        currentColor
                    )
                }
                
                GLES20.glEnable(GLES20.GL_BLEND)
                bufferA?.unbind()
                batchIndex++
            }
        }
        
        // The pass repeats on each frame that a running select animation asks for, so the selected
        // area's smooth paint is redrawn into bufferA while it grows.
        if (highlightPending) {
            highlightPending = false
            bufferA?.bind()
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            smoothPaintLayer?.drawSmooth(
                identityMatrix,
                textureLayer?.primaryTexture(),
                textureLayer?.secondaryTexture(),
                itemColor, 1f
            )
            GLES20.glEnable(GLES20.GL_BLEND)
            bufferA!!.unbind()
        }
        
        // bufferB is rebuilt only on request: grid first, then numbers blended on top in picture
        // space.
        if (needsDraw) {
            needsDraw = false
            bufferB?.bind()
            mainLayer!!.render(null)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            numberLayer?.draw(identityMatrix, textureLayer?.secondaryTexture())
            GLES20.glEnable(GLES20.GL_BLEND)
            bufferB?.unbind()
        }
        
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // From here on, each pass draws to the screen through mvpMatrix. The overlay draws bufferB
        // tinted by areaColor.
        overlayLayer?.draw(mvpMatrix, bufferB?.textureId(), textureLayer?.secondaryTexture(), areaColor)
        GLES20.glDisable(GLES20.GL_BLEND)
        
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        fillLayer?.draw(mvpMatrix, fitMin, fitMax)
        
        if (viewReady) {
            viewReady = false
        }
        
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // effectLayer draws the painted bufferA over the grid.
        effectLayer?.draw(mvpMatrix, bufferA?.textureId())
        
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        
        // At zoom above 3 with smoothing on, tertiaryLayer replaces secondaryLayer and receives
        // scale divided by scaleRatio.
        if (smoothEnabled == true && scale > 3f) {
            val textures = textureLayer
            if (textures != null) {
                val tex = textures.primaryTexture()
                tertiaryLayer?.draw(mvpMatrix, tex, scale / PaintSurfaceView.scaleRatio())
            }
        } else {
            secondaryLayer?.draw(mvpMatrix, textureLayer?.primaryTexture(), textureLayer?.secondaryTexture())
        }
        
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glEnable(GLES20.GL_BLEND)
        // The brush pass uses SRC_ALPHA blending, unlike the premultiplied passes before it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        
        if (brushActive) {
            brushLayer?.draw(mvpMatrix)
        }
        
        GLES20.glDisable(GLES20.GL_BLEND)
        
        if (selectionActive) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            highlightLayer?.draw(mvpMatrix)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        
        // Saving last means bufferA already holds this frame's batch and highlight pass.
        if (saveRequested) {
            saveRequested = false
            saveNow()
        }
    }

    /** Keeps the painted layer as the picture's progress image; on the GL thread, once a surface exists. */
    fun saveNow() {
        // Before the first frame bufferA does not exist, so nothing is saved.
        val buffer = bufferA ?: return
        // The capture uses viewWidth and viewHeight, the size bufferA was created with.
        paintModel?.saveBitmap(BitmapUtils.capture(buffer.textureId(), viewWidth, viewHeight))
    }

    /**
     * Stores the size used for framebuffer creation. Buffers that already exist are not resized
     * here; only onSurfaceCreated forces new ones.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)
        updateProjection(width, height)
    }

    /**
     * Runs for each new GL context, before onSurfaceChanged and the first frame. All layers are
     * rebuilt and every per-context flag is reset.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        viewMatrix = MatrixStack()
        
        textureLayer = TextureLayer(paintModel).also { it.init() }
        mainLayer = GridLayer(context, paintModel).also { it.init() }
        secondaryLayer = SecondaryLayer(context, paintModel).also { it.init() }
        // Lower device levels get no tertiaryLayer and, further down, no brushLayer, so those
        // passes and the brush calls do nothing.
        if (AnalyticsTracker.getDeviceLevel() > 1) {
            tertiaryLayer = TertiaryLayer(context, paintModel).also { it.init() }
        }
        smoothPaintLayer = SmoothPaintLayer(context, paintModel).also { it.init() }
        // When smoothPaintLayer finishes an entity, startSmoothPaint moves the follow-up work to
        // the main thread.
        smoothPaintLayer?.setCallback(object : SmoothPaintLayer.OnPaintFinishListener {
            override fun onPaintFinished(smoothPaintEntity: SmoothPaintEntity) {
                startSmoothPaint(smoothPaintEntity)
            }
        })
        overlayLayer = OverlayLayer(context, paintModel).also { it.init() }
        effectLayer = EffectLayer(context, paintModel).also { it.init() }
        numberLayer = NumberLayer(context, paintModel).also { it.init() }
        fillLayer = FillLayer(context, paintModel).also { it.init() }
        highlightLayer = HighlightLayer(context, paintModel).also { it.init() }
        
        if (AnalyticsTracker.getDeviceLevel() > 3) {
            brushLayer = BrushLayer().also { it.init() }
        }
        
        needsLayerInit = true
        bufferA = null
        bufferB = null
        itemColor = floatArrayOf(0f, 0f, 0f, 0f)
        highlightPending = false
        needsDraw = true
        viewReady = true
        brushActive = false
        pendingCount = 0
        pendingOffset = 0f
        selectionActive = false
        areaColor = floatArrayOf(0f, 0f, 0f, 0f)
        // Resetting batchIndex replays the whole fill list into the new bufferA.
        batchIndex = 0
        
        // split the fill list into batches of 10 colors
        val colors = paintModel?.fillList
        if (colors != null && colors.isNotEmpty()) {
            // For 25 colors: divisor 2 and remainder 5 give 3 batches, [10, 20, 25]. For 20
            // colors: [10, 20]. For 7 colors: [7].
            val divisor = colors.size / 10
            val remainder = colors.size % 10
            if (divisor == 0) {
                batchEnds = intArrayOf(colors.size)
            } else {
                val batchCount = divisor + if (remainder == 0) 0 else 1
                batchEnds = IntArray(batchCount) { i ->
                    if (i == batchCount - 1) colors.size else 10 * (i + 1)
                }
            }
        } else {
            batchEnds = null
        }
    }

    /**
     * Builds the screen matrix from viewMatrix (projection and camera) with scale and offset. It
     * then projects the picture corners to find its on-screen rectangle.
     */
    fun updateMatrices() {
        viewMatrix?.reset()
        viewMatrix?.scale(scale, scale, scale)
        viewMatrix?.translate(offsetX, offsetY, 0f)
        mvpMatrix = viewMatrix!!.matrix
        
        val topLeft = floatArrayOf(-1f, 1f, 0f, 1f)
        minCorner = topLeft
        val bottomRight = floatArrayOf(1f, -1f, 0f, 1f)
        maxCorner = bottomRight
        
        Matrix.multiplyMV(topLeft, 0, mvpMatrix, 0, topLeft, 0)
        Matrix.multiplyMV(bottomRight, 0, mvpMatrix, 0, bottomRight, 0)
        viewMatrix?.restore()
        
        // visible part of the picture, clipped to the screen
        fitMin = floatArrayOf(
            minCorner!![0].coerceAtLeast(-1f),
            minCorner!![1].coerceAtMost(1f)
        )
        fitMax = floatArrayOf(
            maxCorner!![0].coerceAtMost(1f),
            maxCorner!![1].coerceAtLeast(-1f)
        )
        
        // Turns the clipped bounds into fractions of the picture. If the corners land at x from -2
        // to 2 and y from 2 to -2, the clip to ±1 gives fitMin (0.25, 0.25) and fitMax (0.75,
        // 0.75).
        fitMin!![0] = (fitMin!![0] - minCorner!![0]) / (maxCorner!![0] - minCorner!![0])
        fitMin!![1] = (fitMin!![1] - minCorner!![1]) / (maxCorner!![1] - minCorner!![1])
        fitMax!![0] = (fitMax!![0] - minCorner!![0]) / (maxCorner!![0] - minCorner!![0])
        fitMax!![1] = (fitMax!![1] - minCorner!![1]) / (maxCorner!![1] - minCorner!![1])
    }

    /**
     * Fits an orthographic box to the picture and view aspects. The camera sits at z 3.8, looking
     * at the origin, so near 3 and far 7 include the plane z = 0.
     */
    fun updateProjection(width: Int, height: Int) {
        if (paintModel != null && !paintModel.isFillMode()) {
            mapAspect = paintModel.width.toFloat() / paintModel.height.toFloat()
            aspect = width.toFloat() / height.toFloat()
            // In a landscape view the x range is ±aspect/mapAspect and the y range is ±1.
            if (width > height) {
                if (mapAspect > aspect) {
                    viewMatrix?.setOrtho(-aspect / mapAspect, aspect / mapAspect, -1f, 1f, 3f, 7f)
                } else {
                    viewMatrix?.setOrtho(-aspect / mapAspect, aspect / mapAspect, -1f, 1f, 3f, 7f)
                }
            } else if (mapAspect > aspect) {
                // In a portrait view with a wider picture, for example aspect 0.5625 and mapAspect
                // 1, y spans ±1.778.
                viewMatrix?.setOrtho(-1f, 1f, -1 / aspect * mapAspect, 1 / aspect * mapAspect, 3f, 7f)
            } else {
                // A picture narrower than the view, for example mapAspect 0.5 and aspect 0.5625,
                // gives y ±0.889.
                viewMatrix?.setOrtho(-1f, 1f, -mapAspect / aspect, mapAspect / aspect, 3f, 7f)
            }
            viewMatrix?.setLookAt(0f, 0f, 3.8f, 0f, 0f, 0f, 0f, 1f, 0f)
        }
    }

    /**
     * factor becomes the new absolute scale. The offset moves by the transformed point's drift
     * from the touch stored by toTexCoord, divided by factor. It is not clamped here, unlike in
     * panBy.
     */
    fun zoomAt(factor: Float, screenX: Float, screenY: Float) {
        matrixStack.reset()
        matrixStack.scale(factor, factor, factor)
        matrixStack.translate(offsetX, offsetY, 0f)
        
        val point = floatArrayOf(screenX, screenY, 0f, 1f)
        Matrix.multiplyMV(point, 0, matrixStack.matrix, 0, point, 0)
        
        val dx = (point[0] - touchOffsetX) / factor
        val dy = (point[1] - touchOffsetY) / factor
        offsetX -= dx
        offsetY -= dy
        
        scale = factor
        zoomLimit = if (scale > PaintSurfaceView.zoomThreshold()) scale else PaintSurfaceView.defaultZoomLimit()
    }

    /**
     * Dividing by scale makes the same finger motion move the picture less when zoomed. Pictures
     * at least as wide as tall get gain 4 instead of 2. With scale 2 and aspect equal to
     * mapAspect, dx 0.1 moves offsetX by 0.1, or 0.2 for a wide picture.
     */
    fun panBy(dx: Float, dy: Float) {
        if (mapAspect < 1f) {
            offsetX += dx * aspect / mapAspect * 2f / scale
            offsetY += dy * 2f / scale
        } else {
            offsetX += dx * aspect / mapAspect * 4f / scale
            offsetY += dy * 4f / scale
        }
        
        if (offsetX > 1f) offsetX = 1f
        if (offsetY > 1f) offsetY = 1f
        if (offsetX < -1f) offsetX = -1f
        if (offsetY < -1f) offsetY = -1f
        
        if (zoomLimit > PaintSurfaceView.zoomThreshold()) {
            lastCenterX = offsetX
            lastCenterY = offsetY
        }
    }

    /**
     * Linear interpolation, with progress expected in 0..1. For example, progress 0.5 from scale 1
     * to 3 gives 2.
     */
    fun animateScale(progress: Float, fromX: Float, fromY: Float, toX: Float, toY: Float, 
                     fromScale: Float, toScale: Float) {
        offsetX = fromX + (toX - fromX) * progress
        offsetY = fromY + (toY - fromY) * progress
        
        if (offsetX > 1f) offsetX = 1f
        if (offsetY > 1f) offsetY = 1f
        if (offsetX < -1f) offsetX = -1f
        if (offsetY < -1f) offsetY = -1f
        
        scale = fromScale + (toScale - fromScale) * progress
    }

    /**
     * The y values are in the units returned by center, so they are divided by aspect/mapAspect
     * back into offset units before clamping.
     */
    fun animateScaleAspect(progress: Float, fromX: Float, fromY: Float, toX: Float, toY: Float,
                           fromScale: Float, toScale: Float) {
        offsetX = fromX + (toX - fromX) * progress
        offsetY = (fromY + (toY - fromY) * progress) / (aspect / mapAspect)
        
        if (offsetX > 1f) offsetX = 1f
        if (offsetY > 1f) offsetY = 1f
        if (offsetX < -1f) offsetX = -1f
        if (offsetY < -1f) offsetY = -1f
        
        scale = fromScale + (toScale - fromScale) * progress
    }

    /**
     * Moves the view without zooming. Clearing touchOffset keeps a later zoomAt from using an old
     * touch point.
     */
    fun setViewCenter(progress: Float, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        offsetX = fromX + (toX - fromX) * progress
        offsetY = (fromY + (toY - fromY) * progress) / (aspect / mapAspect)
        
        if (offsetX > 1f) offsetX = 1f
        if (offsetY > 1f) offsetY = 1f
        if (offsetX < -1f) offsetX = -1f
        if (offsetY < -1f) offsetY = -1f
        
        touchOffsetX = 0f
        touchOffsetY = 0f
        
        if (zoomLimit > PaintSurfaceView.zoomThreshold()) {
            lastCenterX = offsetX
            lastCenterY = offsetY
        }
    }

    /**
     * x and y are fractions 0..1 of the picture. It returns silently when no area lies near the
     * touch or the area is still painting. Otherwise it notifies the callback, sets the paint
     * color, then records the area and starts its animation.
     */
    fun selectAt(groupId: Int, identify: Int, x: Float, y: Float, callback: ActionCallback?) {
        if (paintModel != null && !paintModel.isFillMode()) {
            val area = findItemNear(paintModel, x, y) ?: return
            if (selectedItems == null) selectedItems = ArrayList()
            if (selectedItems!!.contains(area)) return
            
            callback?.onSelectStart(groupId, identify, scale)
            callback?.onItemSelected(area.identify, x, y)
            applyItemColor(area)
            selectItem(x, y, area, callback)
        }
    }

    /**
     * Maps the fractions to pixels and reports the pixel's color only when it is inside the bitmap
     * and not 0.
     */
    fun pickColorAt(groupId: Int, identify: Int, x: Float, y: Float, callback: ActionCallback?) {
        if (paintModel != null && !paintModel.isFillMode()) {
            val px = (paintModel.width * x).toInt()
            val py = (paintModel.height * y).toInt()
            val color = getPixelColor(paintModel, px, py)
            if (color != null && callback != null) {
                callback.onColorPicked(groupId, identify, color)
            }
        }
    }

    /**
     * The area is recorded before the radius check. The radius is the farthest bounding-box corner
     * from the touch, enlarged by 10%.
     */
    private fun selectItem(x: Float, y: Float, area: PositionEntity, callback: ActionCallback?) {
        selectedItems?.add(area)
        val radius = getItemRadius(x, y, area)
        if (radius > 0f) {
            startSelectAnimation(radius * 1.1f, area, x, y, callback)
        }
    }

    private fun removeItem(area: PositionEntity) {
        if (paintModel != null && !paintModel.isFillMode()) {
            paintModel.removeArea(area)
        }
    }

    /**
     * areaColor channels are 0..255. For example 255, 128, 0, 255 becomes 1, 0.502, 0, 1.
     */
    private fun applyItemColor(area: PositionEntity) {
        itemColor = floatArrayOf(
            area.areaColor!![0] / 255f,
            area.areaColor!![1] / 255f,
            area.areaColor!![2] / 255f,
            area.areaColor!![3] / 255f
        )
        highlightPending = true
    }

    /**
     * Runs after smoothPaintLayer finishes an area. On the main thread, it removes the area from
     * the model, reports the click point and original color, then lets the area be selected again.
     */
    private fun startSmoothPaint(entity: SmoothPaintEntity) {
        val area = entity.positionEntity
        ThreadUtils.runOnMainThread {
            removeItem(area)
            if (entity.numberColorActionCallback != null) {
                entity.numberColorActionCallback?.onNumberColorAction(
                    area.groupId, area.identify,
                    entity.clickPointf.x, entity.clickPointf.y,
                    area.originColor
                )
            }
            selectedItems?.remove(area)
        }
    }

    /**
     * Uses the corners from the last frame, so it returns null before the first frame or outside
     * the picture. minCorner y is the top, so y must lie between maxCorner y and minCorner y.
     * Corners at ±1 map screen (0, 0) to (0.5, 0.5).
     */
    fun screenToModel(screenX: Float, screenY: Float): FloatArray? {
        return if (maxCorner != null && minCorner != null
            && !(screenX > maxCorner!![0]) && !(screenX < minCorner!![0])
            && !(screenY > minCorner!![1]) && !(screenY < maxCorner!![1])) {
            val modelX = (screenX - minCorner!![0]) / (maxCorner!![0] - minCorner!![0])
            val modelY = (screenY - minCorner!![1]) / (maxCorner!![1] - minCorner!![1])
            floatArrayOf(modelX, modelY)
        } else null
    }

    /**
     * Records the touch for zoomAt, then converts it to a fraction of the picture using scale and
     * offset only, without projection, before BitmapUtils.toTexture.
     */
    fun toTexCoord(touchX: Float, touchY: Float): FloatArray {
        touchOffsetX = touchX
        touchOffsetY = touchY
        
        matrixStack.reset()
        matrixStack.scale(scale, scale, scale)
        matrixStack.translate(offsetX, offsetY, 0f)
        
        val minPoint = floatArrayOf(-1f, 1f, 0f, 1f)
        val maxPoint = floatArrayOf(1f, -1f, 0f, 1f)
        Matrix.multiplyMV(minPoint, 0, matrixStack.matrix, 0, minPoint, 0)
        Matrix.multiplyMV(maxPoint, 0, matrixStack.matrix, 0, maxPoint, 0)
        
        val texX = (touchX - minPoint[0]) / (maxPoint[0] - minPoint[0])
        val texY = (touchY - minPoint[1]) / (maxPoint[1] - minPoint[1])
        return BitmapUtils.toTexture(texX, texY)
    }

    // searches rings of growing size around the touched pixel for a colored area
    private fun findItemNear(model: ColoringTask, touchX: Float, touchY: Float): PositionEntity? {
        var x = (model.width * touchX).toInt()
        var y = (model.height * touchY).toInt()
        val searchRadius = (AnalyticsTracker.tapSearchRadius() / scale).toInt()
        var found: PositionEntity? = null
        
        var step = 0
        while (step < searchRadius) {
            val ring = step + 1
            var offset = -step - 1
            val negRing = -ring
            if (negRing <= ring) {
                var k = negRing
                while (true) {
                    val next = k + 1
                    var px = ring + x
                    var py = k + y
                    found = findItemAt(model, px, py)
                    if (found == null) {
                        // The same row on the left side of the ring.
                        px = x - ring
                        py = k + y
                        found = findItemAt(model, px, py)
                        if (found == null) {
                            if (k == ring) break
                            k = next
                            continue
                        }
                    }
                    x = px
                    y = py
                    break
                }
            }
            if (found != null) break
            if (offset <= ring) {
                while (true) {
                    val next = offset + 1
                    var px = offset + x
                    var py = ring + y
                    found = findItemAt(model, px, py)
                    if (found == null) {
                        // The same column on the top side of the ring.
                        px = offset + x
                        py = y - ring
                        found = findItemAt(model, px, py)
                        if (found == null) {
                            if (offset == ring) break
                            offset = next
                            continue
                        }
                    }
                    x = px
                    y = py
                    break
                }
            }
            if (found != null) break
            step = ring
        }
        return found
    }

    /**
     * Returns null outside the bitmap or on a pixel equal to 0. Areas match by red and green only,
     * and the first match in areaList wins.
     */
    private fun findItemAt(model: ColoringTask?, x: Int, y: Int): PositionEntity? {
        val bitmap = model?.bitmap ?: return null
        if (x < 0 || y < 0 || x >= bitmap.width || y >= bitmap.height) return null
        val color = bitmap.getPixel(x, y)
        if (color == 0) return null
        
        for (item in model.areaList!!) {
            if (Color.red(color) == Color.red(item.areaColorARGB) && Color.green(color) == Color.green(item.areaColorARGB)) {
                return item
            }
        }
        return null
    }

    /**
     * Row 0 and column 0 count as outside here, unlike in findItemAt.
     */
    private fun getPixelColor(model: ColoringTask?, x: Int, y: Int): Int? {
        val bitmap = model?.bitmap ?: return null
        return if (x > 0 && y > 0 && x < bitmap.width && y < bitmap.height) {
            bitmap.getPixel(x, y).takeIf { it != 0 }
        } else null
    }

    /**
     * Duration is scale*radius/0.1*30 ms, clamped to 200..400. Scale 1 with radius 0.5 gives 150,
     * so 200; scale 2 gives 300. The entity is queued to the GL thread because smoothPaintLayer
     * uses GL. An animator starts only when the overall end time moves later.
     */
    private fun startSelectAnimation(radius: Float, area: PositionEntity, x: Float, y: Float, callback: ActionCallback?) {
        var duration = (scale * radius / 0.1f * 30).toLong()
        duration = Math.min(duration, 400L)
        duration = Math.max(duration, 200L)
        
        val currentTime = SystemClock.elapsedRealtime()
        val endTime = currentTime + duration
        val previousEndTime = animEndTime
        animEndTime = previousEndTime.coerceAtLeast(100 + endTime)
        
        val needsAnimation = animEndTime != previousEndTime
        
        val entity = SmoothPaintEntity()
            .setEndTime(endTime)
            .setClickPointf(PointF(x, y))
            .setMaxRadius(radius)
            .setProgressTime(duration)
            .setPositionEntity(area)
            .setNumberColorActionCallback(callback)
        
        surfaceView?.queueEvent { smoothPaintLayer?.handleEntity(entity) }
        
        if (needsAnimation) {
            animator = createAnimator(animEndTime - currentTime, callback)
            animator?.start()
        }
    }

    /**
     * lx..rx and ly..ry are normalized by w and h, then the largest touch-to-corner distance is
     * returned. rx below lx gives -1, and selectItem then starts no animation. A touch at (0.5,
     * 0.5) with the box 0.4..0.6 gives 0.141.
     */
    fun getItemRadius(touchX: Float, touchY: Float, area: PositionEntity): Float {
        if (area.rx < area.lx) return -1f
        
        val normLeft = area.lx.toFloat() / area.w.toFloat()
        val normTop = area.ly.toFloat() / area.h.toFloat()
        val normRight = area.rx.toFloat() / area.w.toFloat()
        val normBottom = area.ry.toFloat() / area.h.toFloat()
        
        val toLeftBottom = distance(touchX, touchY, normLeft, normBottom)
        val toLeftTop = distance(touchX, touchY, normLeft, normTop)
        val toRightBottom = distance(touchX, touchY, normRight, normBottom)
        val toRightTop = distance(touchX, touchY, normRight, normTop)
        
        return toLeftBottom.coerceAtLeast(toLeftTop).coerceAtLeast(toRightBottom.coerceAtLeast(toRightTop))
    }

    private fun createAnimator(duration: Long, callback: ActionCallback?): ValueAnimator {
        // Its value only separates the first update from later ones, and the duration spans from
        // now to animEndTime.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        // After the first frame, every update queues a highlight redraw on the renderer's queue;
        // onAnimationEnd runs once, when the animation ends.
        animator.addUpdateListener { anim ->
            val progress = anim.animatedValue as Float
            if (progress > 0f) {
                surfaceView?.queueEvent { highlightPending = true }
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                callback?.onAnimationEnd()
            }
        })
        return animator
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = Math.abs(x1 - x2)
        val dy = Math.abs(y1 - y2)
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * A null item changes nothing. The radius runs from 0.8 at alpha 0 to 1.0 at alpha 1. The
     * local scale is the highlight size from item.radius and pixelScale, not the zoom, and it is 0
     * without a model.
     */
    fun highlightItem(item: PositionEntity?, alpha: Float) {
        if (item != null) {
            selectionActive = true
            areaColor = FloatArray(4)
            val color = item.areaColorARGB
            areaColor[0] = Color.red(color) / 255f
            areaColor[1] = Color.green(color) / 255f
            areaColor[2] = Color.blue(color) / 255f
            areaColor[3] = 1f
            
            areaCenter = FloatArray(2)
            areaCenter[0] = item.x * 1f / item.w
            areaCenter[1] = item.y * 1f / item.h
            
            areaRadius = (0.8f + alpha * 0.2).toFloat()
            val normalizedRadius = (item.radius / item.w).toDouble()
            val scale = (normalizedRadius * (paintModel?.pixelScale() ?: 0)).toFloat()
            
            highlightLayer?.setHighlight(areaCenter, areaRadius, alpha, scale)
        }
    }

    /**
     * Works only when brushLayer exists, which needs device level above 3. params must not be
     * null, and ratio is picture width over height.
     */
    fun startBrush(x: Float, y: Float, params: IntArray?, size: Float) {
        if (brushLayer != null && paintModel != null) {
            brushActive = true
            val ratio = paintModel.width / (paintModel.height * 1f)
            brushLayer?.startStroke(x, y, params!!, size, ratio)
        }
    }

    /**
     * Same rules as startBrush, and it keeps brushActive set for the next frame.
     */
    fun continueBrush(x: Float, y: Float, params: IntArray?, size: Float) {
        if (brushLayer != null && paintModel != null) {
            brushActive = true
            val ratio = paintModel.width / (paintModel.height * 1f)
            brushLayer!!.continueStroke(x, y, params!!, size, ratio)
        }
    }

    /**
     * Only hides the brush pass; this class keeps no stroke state of its own.
     */
    fun stopBrush() {
        brushActive = false
    }

    /**
     * Zeroing areaColor also clears the overlay tint on the next frame.
     */
    fun clearHighlight() {
        selectionActive = false
        areaColor = floatArrayOf(0f, 0f, 0f, 0f)
    }

    /**
     * Only marks bufferB for rebuilding on the next frame; no frame is requested here.
     */
    fun requestDraw() {
        needsDraw = true
    }

    fun requestHighlight() {
        highlightPending = true
    }

    /**
     * Picks up the model's smoothing switch for the pass choice in onDrawFrame.
     */
    fun syncFromModel() {
        if (paintModel != null) {
            smoothEnabled = paintModel.isSmoothEnabled
        }
    }

    /**
     * The model is updated on the calling thread, while the numberLayer rebuild is queued to the
     * GL thread. bufferB is then redrawn, but batchEnds and bufferA are left unchanged.
     */
    fun updateFillList(colorList: ArrayList<Int>?) {
        if (paintModel != null && !paintModel.isFillMode() && numberLayer != null) {
            paintModel.setFillList(colorList)
            surfaceView?.queueEvent(Runnable { numberLayer!!.rebuild() })
            needsDraw = true
        }
    }

    /**
     * Has no effect until the first frame has computed fitMin and fitMax, and it passes the
     * current zoom and visible fraction.
     */
    fun updateAreaList(areaList: List<ColorNumberItem>?) {
        viewReady = true
        if (fillLayer != null && fitMin != null && fitMax != null) {
            fillLayer!!.update(true, areaList, scale, fitMin!!, fitMax!!)
        }
    }

    /**
     * The capture must run on the GL thread, so the save waits for the end of the next frame.
     */
    fun requestSave() {
        saveRequested = true
    }

}
