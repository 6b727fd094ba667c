/*
 * Draws a two-layer rounded card behind the layout's children: a back face and a front face
 * shifted left and down, joined by short edge lines so the card looks raised. Each dispatchDraw
 * calls updateBounds, which sizes the outline to the view and rebuilds clipPath and the four
 * corner rectangles. updateLinePath then reads those rectangles to place the joining edges. The
 * back face is drawn through clipPath, and clipPath is then offset in place to become the front
 * face, so the rebuild must run before every draw. Nothing custom is drawn while showNoBg is true,
 * and children are always drawn last, on top.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.game.util.DisplayUtil
import com.calrevex.color.animenumbercolor.R

/**
 * Has only the (Context, AttributeSet) constructor. init runs initAttributes, which creates the
 * paths, rectangles, paints and radii that later drawing uses, including those accessed with !!.
 */
class ArcConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var linePaint: Paint? = null
    private var fillPaint: Paint? = null
    private var gridPaint: Paint? = null
    /**
     * Set to 1.5dp in initAttributes. Many coordinates are inset by half of it so the stroked
     * outline stays inside the view.
     */
    private var strokeWidth: Float = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    /**
     * How far the back face sits right of the front face; verticalHeightDiff is how far it sits
     * above. Both default to 6dp and can be overridden by attribute.
     */
    private var horizontalWidthDiff: Float = 0f
    private var verticalHeightDiff: Float = 0f
    private var showGridBg: Boolean = false
    private var gridSpacing: Float = 0f
    private var gridPath: Path? = null

    /**
     * Outline of the back face. It is rebuilt on every draw and then shifted in place to the front
     * face, so its coordinates only hold for the current dispatchDraw.
     */
    private val clipPath = Path()
    private var linePath: Path? = null
    private var topLeftRect: RectF? = null
    private var topRightRect: RectF? = null
    private var bottomRightRect: RectF? = null
    private var bottomLeftRect: RectF? = null
    /**
     * Outline bounds. These start values are replaced by 0, width and height in updateBounds
     * before any path is built.
     */
    private var left: Float = 50f
    private var top: Float = 50f
    private var right: Float = 500f
    private var bottom: Float = 500f
    /**
     * Corner radii in the order top-left, top-right, bottom-left, bottom-right, which is not the
     * clockwise order in which updateClipPath visits the corners.
     */
    private lateinit var radii: FloatArray
    /**
     * When true, only onlyFgDrawable is drawn, inset by the diffs, with no outline, clip, grid or
     * joining edges. The setter redraws.
     */
    var onlyShowFgbg = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * While true (the default), dispatchDraw skips all decoration and only children are drawn.
     */
    private var showNoBg = true

    fun setOnlyShowNobg(showNobg: Boolean) {
        showNoBg = showNobg
        invalidate()
    }


    private var fgDrawableRes: Int = 0
    private var bgDrawableRes: Int = 0
    private var onlyFgDrawableRes: Int = 0

    private var fgDrawable: Drawable? = null
    private var bgDrawable: Drawable? = null
    private var onlyFgDrawable: Drawable? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * Builds four separate segments. Each starts on a back-face corner rectangle and ends at that
     * point moved by (-horizontalWidthDiff, verticalHeightDiff), which is where the front face
     * lies after the offset in dispatchDraw. It must run after updateClipPath has positioned the
     * rectangles, and it leaves the path empty if any of them is missing.
     */
    private fun updateLinePath() {
        val topLeft = topLeftRect ?: return
        val topRight = topRightRect ?: return
        val bottomRight = bottomRightRect ?: return
        val path = linePath ?: return
        path.reset()
        // Edges joining the front outline to the shifted back outline
        var x = topLeft.left + topLeft.width() / 2
        var y = topLeft.top
        path.moveTo(x, y)
        // The two top segments also subtract half the stroke in y, matching the vertical shift
        // applied to clipPath in dispatchDraw.
        path.lineTo(x - horizontalWidthDiff, y + verticalHeightDiff - strokeWidth / 2f)
        x = topRight.left + topRight.width() / 2
        y = topRight.top
        path.moveTo(x, y)
        path.lineTo(x - horizontalWidthDiff, y + verticalHeightDiff - strokeWidth / 2f)
        x = topRight.right
        y = topRight.top + topRight.height() / 2
        path.moveTo(x, y)
        path.lineTo(x - horizontalWidthDiff, y + verticalHeightDiff)
        x = bottomRight.right
        y = bottomRight.top + bottomRight.height() / 2
        path.moveTo(x, y)
        path.lineTo(x - horizontalWidthDiff, y + verticalHeightDiff)
    }

    /**
     * Traces the back face clockwise, with each arc drawn in a square whose side is twice that
     * corner's radius. The arcs run top-right from -90° to 0°, bottom-right from 0° to 90°,
     * bottom-left from 90° to 180° and top-left from 180° to 270°. The face spans x from
     * left+horizontalWidthDiff to right and y from top to bottom-verticalHeightDiff, inset by half
     * the stroke. Example: with right 300, radii[1] 30 and stroke 3, the top-right square runs
     * 238.5..298.5 across and 1.5..61.5 down.
     */
    private fun updateClipPath() {
        clipPath.reset()
        // Starts just after the top-left arc, so the final arc returns to this point before close.
        clipPath.moveTo(left + horizontalWidthDiff + radii[0], top + strokeWidth / 2)
        clipPath.lineTo(right - radii[1], top + strokeWidth / 2)
        topRightRect?.set(
            right - 2 * radii[1] - strokeWidth / 2,
            top + strokeWidth / 2,
            right - strokeWidth / 2,
            top + strokeWidth / 2 + 2 * radii[1]
        )
        // The !! holds because initAttributes assigns all four rectangles.
        clipPath.arcTo(topRightRect!!, -90f, 90f)
        clipPath.lineTo(right - strokeWidth / 2, bottom - radii[3] - verticalHeightDiff)
        bottomRightRect?.set(
            right - strokeWidth / 2 - 2 * radii[3],
            bottom - 2 * radii[3] - strokeWidth / 2 - verticalHeightDiff,
            right - strokeWidth / 2,
            bottom - strokeWidth / 2 - verticalHeightDiff
        )
        clipPath.arcTo(bottomRightRect!!, 0f, 90f)
        clipPath.lineTo(left + radii[2] + horizontalWidthDiff, bottom - strokeWidth / 2 - verticalHeightDiff)
        bottomLeftRect?.set(
            left + strokeWidth / 2 + horizontalWidthDiff,
            bottom - verticalHeightDiff - 2 * radii[2] + strokeWidth / 2,
            left + 2 * radii[2] - strokeWidth / 2 + horizontalWidthDiff,
            bottom - verticalHeightDiff - strokeWidth / 2
        )
        clipPath.arcTo(bottomLeftRect!!, 90f, 90f)
        clipPath.lineTo(left + strokeWidth / 2 + horizontalWidthDiff, top + radii[0] + strokeWidth / 2)
        topLeftRect?.set(
            left + strokeWidth / 2 + horizontalWidthDiff,
            top + strokeWidth / 2,
            left + 2 * radii[0] - strokeWidth / 2 + horizontalWidthDiff,
            top + 2 * radii[0] - strokeWidth
        )
        clipPath.arcTo(topLeftRect!!, 180f, 90f)
        clipPath.close()
        // updateLinePath reads the corner rectangles set just above, so it must follow them to
        // keep the joining edges in step with the outline.
        linePath?.reset()
        updateLinePath()
    }

    /**
     * Strokes vertical lines every gridSpacing from left to right and horizontal lines from y 0 to
     * bottom. It runs inside the front-face clip, so lines outside the face are cut off. The
     * horizontal step is gridSpacing truncated to Int, so it needs gridSpacing of at least 1 px to
     * advance.
     */
    private fun drawGrid(canvas: Canvas) {
        gridPath?.reset()

        // 绘制垂直线
        var x = left
        while (x <= right) {
            gridPath?.moveTo(x, top)
            gridPath?.lineTo(x, bottom - strokeWidth / 2)
            x += gridSpacing
        }

        // 绘制水平线
        var y = 0
        while (y <= bottom) {
            gridPath?.moveTo(left - strokeWidth / 2, y.toFloat())
            gridPath?.lineTo(right - strokeWidth, y.toFloat())
            y += gridSpacing.toInt()
        }

        gridPaint?.let { paint ->
            gridPath?.let { path ->
                canvas.drawPath(path, paint)
            }
        }
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        // These 6dp values are only the fallbacks passed to getDimension below, so an attribute
        // overrides them.
        horizontalWidthDiff = DisplayUtil.dpToPx(6f).toFloat()
        verticalHeightDiff = DisplayUtil.dpToPx(6f).toFloat()
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.Eivgbdirgcratneidargw)
        topLeftRadius = typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_top_left_radius, 50f)
        topRightRadius = typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_top_right_radius, 30f)
        bottomLeftRadius = typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_bottom_left_radius, 30f)
        bottomRightRadius = typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_bottom_right_radius, 50f)
        // -1 marks a missing drawable attribute. Each missing drawable then falls back to a
        // top-to-bottom gradient from transparent to white, set up further down.
        fgDrawableRes = typedArray.getResourceId(R.styleable.Eivgbdirgcratneidargw_arc_fg_drawable, -1)
        bgDrawableRes = typedArray.getResourceId(R.styleable.Eivgbdirgcratneidargw_arc_bg_drawable, -1)
        onlyFgDrawableRes =
            typedArray.getResourceId(R.styleable.Eivgbdirgcratneidargw_arc_only_fg_drawable, -1)
        horizontalWidthDiff =
            typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_horizontal_width_diff, horizontalWidthDiff)
        verticalHeightDiff =
            typedArray.getDimension(R.styleable.Eivgbdirgcratneidargw_arc_vertical_height_diff, verticalHeightDiff)
        showGridBg = typedArray.getBoolean(R.styleable.Eivgbdirgcratneidargw_arc_show_grid_bg, false)
        showNoBg = typedArray.getBoolean(R.styleable.Eivgbdirgcratneidargw_arc_show_no_bg, true)
        // Recycled once all values are read. typedArray must not be used after this.
        typedArray.recycle()

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
        }
        linePaint?.style = Paint.Style.STROKE
        // The same width is used for the outline paint, the grid paint and all the half-stroke
        // insets.
        strokeWidth = DisplayUtil.dpToPx(1.5f).toFloat()
        linePaint?.strokeWidth = strokeWidth

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
        }
        gridPaint?.style = Paint.Style.STROKE
        gridPaint?.strokeWidth = strokeWidth

        // Built once here, so changing the individual radius fields afterwards has no effect on
        // the outline.
        radii = floatArrayOf(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )

        gridSpacing = DisplayUtil.dpToPx(20f).toFloat()
        gridPath = Path()

        onlyFgDrawable = if (onlyFgDrawableRes != -1) ContextCompat.getDrawable(
            context,
            onlyFgDrawableRes
        ) else GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )
        fgDrawable = if (fgDrawableRes != -1) ContextCompat.getDrawable(
            context,
            fgDrawableRes
        ) else GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )
        bgDrawable = if (bgDrawableRes != -1) ContextCompat.getDrawable(
            context,
            bgDrawableRes
        ) else GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )

        topRightRect = RectF()
        bottomRightRect = RectF()
        bottomLeftRect = RectF()
        topLeftRect = RectF()

        linePath = Path()
    }

    /**
     * Draw order: the back drawable clipped to the back face, then the back outline stroke. Next
     * the outline is shifted to the front face, which is filled white, optionally gridded and
     * painted with fgDrawable. Then the front outline is stroked, and the joining edges are drawn
     * last. super.dispatchDraw paints the children over all of it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (!showNoBg) {
            // Rebuilding here resets clipPath and undoes the offset applied during the previous
            // draw. Without it the offsets would add up every frame.
            updateBounds()
            if (!onlyShowFgbg) {
                canvas.save()
                canvas.clipPath(clipPath)
                // Back-face bounds: shifted right by horizontalWidthDiff and shortened by
                // verticalHeightDiff, matching the outline traced in updateClipPath.
                bgDrawable?.setBounds(
                    (left + horizontalWidthDiff).toInt(),
                    top.toInt(),
                    (right - strokeWidth).toInt(),
                    (bottom - verticalHeightDiff - strokeWidth).toInt()
                )
                bgDrawable?.draw(canvas)
                canvas.restore()
                // Stroked after restore, so the clip does not cut off the outer half of the line.
                linePaint?.let { canvas.drawPath(clipPath, it) }

                canvas.save()
                // Moves the same path left by horizontalWidthDiff and down by verticalHeightDiff
                // minus half the stroke. For example, with 12 px diffs and a 3 px stroke, the
                // front face sits 12 px left and 10.5 px lower.
                clipPath.offset(-horizontalWidthDiff, verticalHeightDiff - strokeWidth / 2)
                canvas.clipPath(clipPath)
                // The white fill hides the back face under the front one, so transparent parts of
                // the grid or fgDrawable show white.
                fillPaint?.color = Color.WHITE
                fillPaint?.let {
                    canvas.drawRect(
                        left,
                        top + verticalHeightDiff,
                        right - horizontalWidthDiff - strokeWidth,
                        bottom - strokeWidth,
                        it
                    )
                }
                if (showGridBg) {
                    drawGrid(canvas)
                }
                fgDrawable?.setBounds(
                    left.toInt(),
                    (top + verticalHeightDiff).toInt(),
                    (right - horizontalWidthDiff - strokeWidth).toInt(),
                    (bottom - strokeWidth).toInt()
                )
                fgDrawable?.draw(canvas)
                canvas.restore()
                linePaint?.let { canvas.drawPath(clipPath, it) }

                // Drawn after both outlines so the joining edges sit on top of them.
                linePaint?.let { paint ->
                    linePath?.let { path ->
                        canvas.drawPath(path, paint)
                    }
                }
            } else {
                // Inset by horizontalWidthDiff on both sides, unlike the front-face bounds. No
                // clip is applied in this branch.
                onlyFgDrawable?.setBounds(
                    (left + horizontalWidthDiff).toInt(),
                    (top + verticalHeightDiff).toInt(),
                    (right - horizontalWidthDiff - strokeWidth).toInt(),
                    (bottom - strokeWidth).toInt()
                )
                onlyFgDrawable?.draw(canvas)
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Resets the outline to the full view size on every draw, so a size change needs no extra
     * handling.
     */
    private fun updateBounds() {
        left = 0f
        right = width.toFloat()
        top = 0f
        bottom = height.toFloat()
        updateClipPath()
    }
}
