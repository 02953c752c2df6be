/*
 * Draws a half-ring chart in which each slice becomes an arc whose sweep is its share of 160
 * degrees, with the arcs laid end to end from -170 degrees. onLayout places the center on the
 * bottom edge, midway across, with a radius of four fifths of the height. onDraw reads those
 * values, so drawing depends on a layout pass having run. Each arc is drawn twice: first with a
 * white stroke that is strokeGap wider, then with the slice color. This leaves a white margin of
 * half the gap on each side of every colored arc, and later arcs cover the rounded caps of earlier
 * ones.
 */
package com.brivirel.fasting.tracker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.fasting.onboarding.ThemeStyleables

class ArcChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attributeSet, defStyle) {

    private val strokeWidth: Float

    private val strokeGap: Float

    private val center = PointF()

    private var radius = 0f

    private val progressPaint: Paint

    private val borderPaint: Paint

    var data: List<Slice> = emptyList()
        set(value) {
            // Stores a reversed copy, so the last slice in the list is drawn first from the left
            // end, and the first slice ends rightmost and on top. Both branches copy, so later
            // changes to the caller's list do not reach the chart.
            field = if (value.size > 1) {
                value.toMutableList().apply { reverse() }
            } else {
                value.toList()
            }
            invalidate()
        }

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, ThemeStyleables.cardAttrs, 0, 0)
        try {
            // Index 1 is the stroke width and index 0 the gap, defaulting to 40 and 4 pixels when
            // unset.
            strokeWidth = typedArray.getDimensionPixelSize(1, 40).toFloat()
            strokeGap = typedArray.getDimensionPixelSize(0, 4).toFloat()
        } finally {
            typedArray.recycle()
        }

        progressPaint = Paint().apply {
            strokeWidth = this@ArcChartView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            color = Color.BLUE
            isAntiAlias = true
        }

        borderPaint = Paint().apply {
            strokeWidth = this@ArcChartView.strokeWidth + strokeGap
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var degree = -170f
        data.forEach {
            // Percent is a fraction of the 160-degree span, so 0.25 sweeps 40 degrees. Fractions
            // summing to 1 fill the span from -170 to -10 degrees.
            val angle = 160f * it.percent
            canvas.drawArc(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius,
                degree,
                angle,
                false,
                borderPaint
            )
            progressPaint.color = it.color
            canvas.drawArc(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius,
                degree,
                angle,
                false,
                progressPaint
            )
            degree += angle
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        center.x = width / 2f
        // The center sits on the bottom edge, so only the upper half of the circle is inside the
        // view. With a height of 100, the radius is 80 and the top of the circle is 20 pixels
        // below the view's top.
        center.y = height.toFloat()
        radius = 4 * height / 5f
    }

    class Slice(
        val percent: Float,
        @ColorInt val color: Int,
    )
}
