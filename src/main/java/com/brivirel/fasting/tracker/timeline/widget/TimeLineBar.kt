/*
 * Draws one vertical bar: a thin grid line down the centre, with each fasting window drawn over it
 * as a stroke as wide as the view. The position of a window comes from its time as a fraction of
 * the dayFringe range, with the start of the range at the bottom. Windows come from data, nextData
 * and previousData, all measured against the same dayFringe. Until data is assigned, only the grid
 * line is drawn.
 */
package com.brivirel.fasting.tracker.timeline.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dailyburn.fasting.tracker.R
import app.timeline.data.TimelineDayData
import app.timeline.data.TimelineWindowData
import com.brivirel.fasting.data.model.WindowType

class TimeLineBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Must be set before data, or drawing throws on this uninitialized lateinit. If first equals
     * second, the fraction divides by zero and gives infinite or NaN coordinates.
     */
    lateinit var dayFringe: Pair<Long, Long>

    lateinit var data: TimelineDayData
    var previousData: TimelineDayData? = null
    var nextData: TimelineDayData? = null
    private val barPaint = Paint().apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL_AND_STROKE

    }

    private val gridPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
    }
    init {
        context.theme?.let { theme ->
            val a = theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.TimeLineBar,
                    0, 0
            )

            // attribute indices within R.styleable.TimeLineBar
            try {
                // The attribute indices follow the order of R.styleable.TimeLineBar. The bar
                // defaults to dark gray and the grid to transparent.
                barPaint.color = a.getColor(3, Color.DKGRAY)
                gridPaint.color = a.getColor(1, Color.TRANSPARENT)

                gridPaint.strokeWidth =
                        a.getDimensionPixelSize(2, 2).toFloat()

                // The float attribute is a 0 to 1 opacity scaled to 0 to 255. Because it is set
                // after the color, it replaces the color's own alpha.
                gridPaint.alpha =
                        (a.getFloat(0, 1.0f) * 255)
                                .toInt()
            } finally {
                a.recycle()
            }
        }

    }

    private fun drawWindows(timelineDay: TimelineDayData, canvas: Canvas?) {
        val fastingWindows = timelineDay.timelineDays.filterIsInstance<TimelineWindowData>().filter {
            it.windowType == WindowType.FASTING
        }

        // Example: dayFringe (0, 1000), a window from 250 to 750, and a height of 400 give
        // fractions 0.25 and 0.75. That puts startY at 300 and endY at 100. Times outside the
        // range give positions beyond the view's edges.
        fastingWindows.forEach { window ->
            val start = (window.timeStart - dayFringe.first) / (dayFringe.second - dayFringe.first).toFloat()
            val end = (window.timeFinish - dayFringe.first)  / (dayFringe.second - dayFringe.first).toFloat()

            val startY = (1 - start) * height
            val endY = (1 - end)  * height
            canvas?.drawLine((width / 2.0f), endY, (width / 2.0f), startY, barPaint)
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawLine((width / 2.0f), 0f, (width / 2.0f), height.toFloat(), gridPaint)
        // With ROUND caps, each window's ends extend half the view width past the computed y
        // values.
        barPaint.strokeWidth = width.toFloat()
        if (::data.isInitialized) {
            drawWindows(data, canvas)
            // Neighbouring days use this view's dayFringe, so only the parts of their windows that
            // fall inside the range appear on screen.
            nextData?.let {
                drawWindows(it, canvas)
            }
            previousData?.let {
                drawWindows(it, canvas)
            }

        }

    }


}
