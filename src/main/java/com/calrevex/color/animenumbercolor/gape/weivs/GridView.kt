/*
 * Draws a square grid of stroked lines over the whole view, optionally clipped to a rounded
 * rectangle. Spacing, line width, color and corner radius come from styled attributes read once at
 * construction. onLayout rebuilds the grid path and the clip path from the current size, and
 * onDraw only applies the clip and strokes the stored path.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.game.util.DisplayUtil

import com.calrevex.color.animenumbercolor.R

class GridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {

    private var gridPaint: Paint? = null
    private var gridPath: Path? = null
    private var clipPath: Path? = null
    private var gridItemSize = 0f
    private var gridLineWidth = 0f
    private var gridColor = 0
    private var cornerRadius = 0f
    /**
     * Public layout bounds, refreshed in onLayout. Left and top are always 0 and width and height
     * match the view, so gridRect spans the whole view.
     */
    var gridLeft = 0
    var gridWidth = 0
    var gridTop = 0
    var gridHeight = 0
    var gridRect: RectF? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * Defaults when an attribute is absent are 20 dp spacing, 1.5 dp lines, the grey color
     * resource and a radius of 0, which disables clipping. The array is recycled before the paint
     * is built.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Eivgbdirgw)
        gridItemSize = array.getDimension(
            R.styleable.Eivgbdirgw_grid_item_size,
            DisplayUtil.dpToPx(20f).toFloat()
        )
        gridLineWidth = array.getDimension(
            R.styleable.Eivgbdirgw_grid_line_width,
            DisplayUtil.dpToPx(1.5f).toFloat()
        )
        gridColor =
            array.getColor(R.styleable.Eivgbdirgw_grid_line_color, context.resources.getColor(R.color.grey))
        cornerRadius = array.getDimension(R.styleable.Eivgbdirgw_grid_radius, 0f)
        array.recycle()
        gridPath = Path()
        clipPath = Path()
        gridPaint = Paint().apply {
            color = gridColor
            style = Paint.Style.STROKE
            strokeWidth = gridLineWidth
            isAntiAlias = true
        }
        gridRect = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (cornerRadius > 0) {
            clipPath?.let { canvas.clipPath(it) }
        }
        gridPaint?.let {
            gridPath?.let { dotPath ->
                canvas.drawPath(dotPath, it)
            }
        }
    }

    /**
     * Vertical lines run at x = 0, spacing, 2×spacing and so on while x stays within the width. A
     * 100 px wide view with 20 px spacing gets six lines, at 0, 20, 40, 60, 80 and 100. Each stops
     * half a line width above the bottom.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        gridLeft = 0
        gridWidth = width
        gridTop = 0
        gridHeight = height
        gridRect?.set(gridLeft.toFloat(), gridTop.toFloat(), gridWidth.toFloat(), gridHeight.toFloat())
        //重置GridPath
        gridPath?.reset()

        //Vertical Line
        var startX = gridLeft.toFloat()
        val startY = gridTop.toFloat()
        val stopY = gridHeight - gridLineWidth / 2
        while (startX <= gridWidth) {
            gridPath?.moveTo(startX, startY)
            gridPath?.lineTo(startX, stopY)
            startX += gridItemSize
        }

        //Horizontal Line
        val rowStartX = gridLeft - gridLineWidth / 2
        var rowY = gridTop
        val stopX = gridWidth - gridLineWidth
        while (rowY <= gridHeight) {
            gridPath?.moveTo(rowStartX, rowY.toFloat())
            gridPath?.lineTo(stopX, rowY.toFloat())
            rowY += gridItemSize.toInt()
        }
        // The clip is a rounded rectangle over the full bounds, built here so that onDraw only has
        // to apply it.
        if (cornerRadius > 0) {
            gridRect?.let { rect ->
                clipPath?.reset()
                clipPath?.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
        }
    }
}
