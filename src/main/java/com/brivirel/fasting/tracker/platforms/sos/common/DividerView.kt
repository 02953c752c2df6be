/*
 * Custom view that draws one dashed line through its center, horizontally or vertically. Styling
 * comes from the DividerView XML attributes, which are read once in init into a single Paint that
 * onDraw reuses on every draw.
 */
package com.brivirel.fasting.tracker.platforms.sos.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dailyburn.fasting.tracker.R

class DividerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val paint: Paint
    private var orientation: Int

    init {
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)
        // These defaults are raw pixels, used only when an attribute is absent.
        var lineLength = 5
        var gapSize = 5
        var dotRadius = 3
        var lineColor: Int
        try {
            // Attribute indexes within the DividerView styleable
            lineLength = styledAttrs.getDimensionPixelSize(1, lineLength)
            gapSize = styledAttrs.getDimensionPixelSize(2, gapSize)
            dotRadius = styledAttrs.getDimensionPixelSize(3, dotRadius)
            lineColor = styledAttrs.getColor(0, Color.BLACK)
            // Orientation 0 draws horizontally, and any other value draws vertically.
            orientation = styledAttrs.getInt(4, 0)
        } finally {
            // Recycling sits in finally, so the typed array is released even if a read throws.
            styledAttrs.recycle()
        }

        paint = Paint()
        paint.isAntiAlias = true
        paint.color = lineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dotRadius.toFloat()
        // The pattern draws lineLength and then skips gapSize, starting with a dash. With 5 and 5,
        // that is a 5 px dash every 10 px.
        paint.pathEffect = DashPathEffect(floatArrayOf(lineLength.toFloat(), gapSize.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        if (orientation == 0) {
            // The line runs at half the height, so a view 20 px tall draws at y = 10.
            val lineDist = 0.5f * height
            canvas.drawLine(0f, lineDist, width.toFloat(), lineDist, paint)
        } else {
            val lineDist = 0.5f * width
            canvas.drawLine(lineDist, 0f, lineDist, height.toFloat(), paint)
        }
    }
}
