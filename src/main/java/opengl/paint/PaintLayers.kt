/*
 * Defines a base layer and the layers built on it. PaintLayer compiles the shared declarations
 * plus its own fragment code and fixes tex0 to unit 0 and tex1 to unit 1. Its drawQuad binds the
 * textures, sets uColor and uParams when given, and draws the full quad. TextureLayer only uploads
 * the line art and mask textures that the other layers receive as ints. The shaders pick out an
 * area by comparing the mask's red and green channels with uColor, so those two channels identify
 * an area. State that carries across frames lives in SmoothPaintLayer (the area being grown) and
 * NumberLayer (a dirty flag).
 */
package opengl.paint

import android.content.Context
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.game.util.PathUtils
import com.calrevex.color.animenumbercolor.gape.beans.ColorNumberItem
import com.calrevex.color.animenumbercolor.gape.beans.SmoothPaintEntity

/*
 * The layers of the colouring picture. Each is one small GL program over the picture quad:
 * textures go to units 0 and 1 (tex0, tex1), and uColor / uParams carry the values PaintRenderer
 * passes. GL calls run on the GL thread only (init and draw); the other members keep state.
 */

private const val SAMPLE = "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D tex0;\nuniform sampler2D tex1;\nuniform vec4 uColor;\nuniform vec4 uParams;\n"

/** Base of the layers: one fragment shader, up to two textures and two vec4 values. */
open class PaintLayer(context: Context?, protected val task: ColoringTask?, private val fragment: String) : GlProgram(context) {
    private var colorLocation = 0
    private var paramsLocation = 0

    open fun init() {
        // A null vertex source selects GlProgram's pass-through shader; the fragment code is
        // appended after the declarations in SAMPLE.
        createProgram(null, SAMPLE + fragment)
        // The sampler units are set only once here, because uniforms keep their values in the
        // program; glUniform needs the program to be in use.
        GLES20.glUseProgram(programId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "tex0"), 0)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "tex1"), 1)
        colorLocation = GLES20.glGetUniformLocation(programId, "uColor")
        paramsLocation = GLES20.glGetUniformLocation(programId, "uParams")
    }

    protected fun drawQuad(mvp: FloatArray?, tex0: Int?, tex1: Int?, color: FloatArray?, params: FloatArray?) {
        beginDraw(mvp)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // A null texture binds 0, which leaves that unit empty.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex0 ?: 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex1 ?: 0)
        // When a value is null the uniform is skipped, so the program keeps the value from its
        // previous draw.
        if (color != null) GLES20.glUniform4fv(colorLocation, 1, color, 0)
        if (params != null) GLES20.glUniform4fv(paramsLocation, 1, params, 0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, positionBuffer)
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Leaves unit 0 active so that later glBindTexture calls elsewhere cannot change unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }
}

/** The picture's own textures: the line art (primary) and the area mask (secondary). */
class TextureLayer(private val task: ColoringTask?) {
    private var line = 0
    private var mask = 0

    fun init() {
        // With no task nothing is loaded and both ids stay 0.
        val folder = task?.let { PathUtils.getMaterialFolder(it.paintId) } ?: return
        // A missing svg2png file leaves line at 0; the line art uses smooth sampling because it is
        // scaled on screen.
        BitmapLoader.loadBitmap(PathUtils.getSVG2PngPath(folder), false)?.let { line = BitmapUtils.createTexture(it) }
        // The mask uses nearest sampling; bitmap is still null until prepare has finished.
        task.bitmap?.let { mask = BitmapUtils.createMaskTexture(it) }
    }

    fun primaryTexture(): Int = line

    fun secondaryTexture(): Int = mask
}

/** The paper: clears the frame to white. */
class GridLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task, "void main() { gl_FragColor = vec4(1.0); }\n") {
    /**
     * Only sets the clear colour; the clearing itself happens in render.
     */
    fun prepare(mvp: FloatArray?) = GLES20.glClearColor(1f, 1f, 1f, 1f)

    fun render(mvp: FloatArray?) {
        GLES20.glClearColor(1f, 1f, 1f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}

/** The unpainted areas in light grey, where their numbers stand. */
class NumberLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { float a = texture2D(tex0, vTexCoord).a; gl_FragColor = vec4(0.9, 0.9, 0.9, 1.0) * a; }\n") {
    /**
     * Volatile so that a change made on another thread is seen by the GL thread.
     */
    @Volatile
    var dirty = true
        private set

    fun draw(mvp: FloatArray?, mask: Int?) {
        // Cleared before drawing, so a rebuild that arrives during this draw leaves the flag set
        // for the next frame.
        dirty = false
        drawQuad(mvp, mask, null, null, null)
    }

    /** The fill list changed: the layer is drawn again on the next frame. */
    fun rebuild() {
        dirty = true
    }
}

/** Paints areas with their finished colours: where the mask shows uColor, the colour image shows. */
class SmoothPaintLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { vec4 m = texture2D(tex1, vTexCoord); vec4 c = texture2D(tex0, vTexCoord);\n" +
        " float inside = step(distance(vTexCoord, uParams.xy), uParams.z);\n" +
        " gl_FragColor = distance(m.rg, uColor.rg) < 0.01 ? c * uParams.w * inside : vec4(0.0); }\n") {

    interface OnPaintFinishListener {
        fun onPaintFinished(smoothPaintEntity: SmoothPaintEntity)
    }

    private var callback: OnPaintFinishListener? = null
    private var colorImage = 0
    private var entity: SmoothPaintEntity? = null
    /**
     * Finish callbacks run on the main thread, not on the GL thread.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun init() {
        super.init()
        val folder = task?.let { PathUtils.getMaterialFolder(it.paintId) } ?: return
        // The finished colours come from the org image; colorImage stays 0 when that file is
        // missing.
        BitmapLoader.loadBitmap(PathUtils.getOrgPath(folder), false)?.let { colorImage = BitmapUtils.createTexture(it) }
    }

    fun setCallback(listener: OnPaintFinishListener) {
        callback = listener
    }

    /** A whole painted area, as when the fill list is replayed. */
    fun drawBrush(mvp: FloatArray?, line: Int?, mask: Int?, color: FloatArray?) =
        drawQuad(mvp, colorImage, mask, color, floatArrayOf(0.5f, 0.5f, 2f, 1f))

    /** The area being painted, as a circle that grows from the tap until its end time. */
    fun drawSmooth(mvp: FloatArray?, line: Int?, mask: Int?, color: FloatArray, alpha: Float) {
        val current = entity
        // With no entity, a circle of radius 2 around the centre covers every coordinate in 0..1,
        // so the whole area is drawn at the given alpha.
        var params = floatArrayOf(0.5f, 0.5f, 2f, alpha)
        if (current != null) {
            // Remaining milliseconds, held at 0 once the end time has passed.
            val left = (current.endTime - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            // With progressTime 500 and 125 ms left, grown is 0.75, so the radius is three
            // quarters of maxRadius. coerceAtLeast(1) prevents division by zero. Before the start,
            // left exceeds progressTime and the negative radius draws nothing.
            val grown = 1f - left / current.progressTime.coerceAtLeast(1L).toFloat()
            // clickPointf is compared directly with texture coordinates, so it has to be in 0..1
            // picture fractions.
            params = floatArrayOf(current.clickPointf.x, current.clickPointf.y, current.maxRadius * grown, alpha)
        }
        drawQuad(mvp, colorImage, mask, color, params)
    }

    /** Takes the next area to paint; it is finished at its end time. */
    fun handleEntity(entity: SmoothPaintEntity) {
        // Replaces any earlier entity; the callback already posted for that one still fires.
        this.entity = entity
        val left = (entity.endTime - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        // The delay equals the remaining time, so an end time already in the past finishes on the
        // next main-loop turn.
        main.postDelayed({ callback?.onPaintFinished(entity) }, left)
    }
}

/** The grid and numbers layer (a framebuffer) with the selected colour's areas tinted. */
class OverlayLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { vec4 base = texture2D(tex0, vec2(vTexCoord.x, 1.0 - vTexCoord.y)); vec4 m = texture2D(tex1, vTexCoord);\n" +
        " gl_FragColor = distance(m.rg, uColor.rg) < 0.01 && uColor.a > 0.0 ? vec4(0.75, 0.75, 0.75, 1.0) : base; }\n") {
    /**
     * tex0 is a framebuffer texture, so the shader flips its y while sampling the mask as
     * uploaded; an areaColor with alpha 0 turns the tint off.
     */
    fun draw(mvp: FloatArray?, numbers: Int?, mask: Int?, areaColor: FloatArray) = drawQuad(mvp, numbers, mask, areaColor, null)
}

/** The painted layer (a framebuffer) over the picture. */
class EffectLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { gl_FragColor = texture2D(tex0, vec2(vTexCoord.x, 1.0 - vTexCoord.y)); }\n") {
    /**
     * Samples with y flipped, because framebuffer rows run bottom-up, unlike uploaded bitmaps.
     */
    fun draw(mvp: FloatArray?, painted: Int?) = drawQuad(mvp, painted, null, null, null)
}

/** The line art on top. */
class SecondaryLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { gl_FragColor = texture2D(tex0, vTexCoord); }\n") {
    /**
     * The line texture came from a bitmap upload, so it is sampled without a flip.
     */
    fun draw(mvp: FloatArray?, line: Int?, mask: Int?) = drawQuad(mvp, line, mask, null, null)
}

/** The line art when zoomed in: edges sharpened by the zoom (uParams.x). */
class TertiaryLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { vec4 l = texture2D(tex0, vTexCoord); gl_FragColor = vec4(l.rgb, clamp(l.a * uParams.x, 0.0, 1.0)); }\n") {
    /**
     * A scale of 3 triples each texel's alpha, so a half-transparent edge at 0.5 becomes 1.5 and
     * is clamped to opaque.
     */
    fun draw(mvp: FloatArray?, line: Int, scale: Float) = drawQuad(mvp, line, null, null, floatArrayOf(scale, 0f, 0f, 0f))
}

/** The numbers of the areas in view when zoomed in, kept for the frame that draws them. */
class FillLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { float d = distance(vTexCoord, uParams.xy); gl_FragColor = vec4(0.3, 0.3, 0.3, 1.0) * step(d, uParams.z); }\n") {
    private var items: List<ColorNumberItem> = emptyList()
    private var dotSize = 0f

    /** Each visible number is drawn as a small dot at its area's centre. */
    fun draw(mvp: FloatArray?, fitMin: FloatArray?, fitMax: FloatArray?) {
        // One full-quad draw per number, each a dark dot around (x, y); item.x and item.y are
        // compared with texture coordinates, so they are picture fractions.
        for (item in items) drawQuad(mvp, null, null, null, floatArrayOf(item.x, item.y, dotSize, 0f))
    }

    fun update(visible: Boolean, list: List<ColorNumberItem>?, scale: Float, fitMin: FloatArray, fitMax: FloatArray) {
        // Hidden numbers empty the list, so draw does nothing.
        items = if (visible) list.orEmpty() else emptyList()
        // Divided by the zoom so that the dot keeps its size on screen: a scale of 2 gives 0.005.
        dotSize = 0.01f / scale
    }
}

/** A ring around the selected area. */
class HighlightLayer(context: Context?, task: ColoringTask?) : PaintLayer(context, task,
    "void main() { float d = distance(vTexCoord, uParams.xy); float r = uParams.z;\n" +
        " gl_FragColor = vec4(1.0, 0.6, 0.2, uParams.w) * step(r * 0.9, d) * step(d, r); }\n") {
    /**
     * Radius 0 and alpha 0 until setHighlight is called, so nothing shows.
     */
    private var params = floatArrayOf(0.5f, 0.5f, 0f, 0f)

    fun draw(mvp: FloatArray?) = drawQuad(mvp, null, null, null, params)

    fun setHighlight(center: FloatArray, radius: Float, alpha: Float, scale: Float) {
        // Turns a pixel radius into a texture fraction: radius 40 at scale 2 on a 1000-pixel mask
        // gives 0.08, and the shader draws the outer tenth of that circle as the ring. With no
        // task or a zero width the divisor is 1.
        params = floatArrayOf(center[0], center[1], radius * scale / (task?.pixelScale()?.coerceAtLeast(1) ?: 1), alpha)
    }
}
