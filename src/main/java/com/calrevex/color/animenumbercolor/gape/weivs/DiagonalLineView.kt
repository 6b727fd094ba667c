/*
 * Draws a single anti-aliased black line, 1.5 dp wide, diagonally across the view. onLayout stores
 * the endpoints from the current width and height, and onDraw rebuilds a path from them on each
 * draw, so the line follows size changes.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import app.game.util.DisplayUtil

class DiagonalLineView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {

    private var linePaint: Paint? = null
    private var linePath: Path? = null
    private var lineStartX = 0f
    private var lineEndX = 0f
    private var lineStartY = 0f
    private var lineEndY = 0f

    init {
        initPaint()
    }

    fun initPaint() {
        linePath = Path()
        linePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = DisplayUtil.dpToPx(1.5f).toFloat()
            color = Color.parseColor("#000000")
        }
    }

    /**
     * The path is reset first, so each draw holds only the one segment instead of piling up
     * segments from earlier frames.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        linePath?.reset()
        linePath?.moveTo(lineStartX, lineStartY)
        linePath?.lineTo(lineEndX, lineEndY)
        linePaint?.let {
            linePath?.let { path ->
                canvas.drawPath(path, it)
            }
        }
    }

    /**
     * For a 100×50 view, the line goes from (100, 0) to (0, 50).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Line runs from the top-right corner to the bottom-left corner
        lineEndX = 0f
        lineStartX = width.toFloat()
        lineStartY = 0f
        lineEndY = height.toFloat()
    }
}
