package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.dashboard.bubble.AnchorPoint
import app.dashboard.bubble.FastingPeriods
import app.dashboard.bubble.PeriodsWindow

/**
 * The dashboard's ring: the secondary colour draws the track, the primary colour the share of
 * progress (0 to 100) from the top, clockwise. With periods enabled, the start of each fasting
 * period of the window is marked on the ring, and a click reports the current period to the badge
 * listener. [anchorPoint] holds the ring's centre, from which [computeAnchor] finds the point beside
 * the ring at a progress, where BadgeAnchorRunnable starts the badge; [badgeView] is the plan
 * card's period badge.
 */
class MProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField
    val strokeWidth = 10 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    private var mPrimaryProgressColor = 0xFFFF7043.toInt()
    private var mSecondaryProgressColor = 0xFFFFE0B2.toInt()
    @JvmField
    var listener: ProgressPeriodView.Listener? = null
    @JvmField
    var badgeView: ProgressPeriodView? = null
    @JvmField
    var anchorPoint = AnchorPoint(0, PointF(), 0.0)

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var isPeriodsEnabled = false
        set(value) {
            field = value
            invalidate()
        }

    var windowPeriods: PeriodsWindow? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        updateShader()
        setOnClickListener {
            if (isPeriodsEnabled) {
                listener?.onPeriodClicked(FastingPeriods.current)
            }
        }
    }

    fun setmPrimaryProgressColor(color: Int) {
        mPrimaryProgressColor = color
    }

    fun setmSecondaryProgressColor(color: Int) {
        mSecondaryProgressColor = color
    }

    fun setBadgeListener(listener: ProgressPeriodView.Listener?) {
        this.listener = listener
    }

    /**
     * The point [offset] beyond the ring's outer edge, around the centre ([x], [y]) at [progress]
     * percent, the angle counted clockwise from [startAngle] degrees above the right-hand side.
     */
    fun computeAnchor(x: Float, y: Float, offset: Float, position: Int, progress: Int, startAngle: Int): AnchorPoint {
        val radius = minOf(width, height) / 2f + offset
        val degrees = 360.0 * progress / 100 - startAngle
        val angle = Math.toRadians(degrees)
        return AnchorPoint(position, PointF(x + (radius * Math.cos(angle)).toFloat(), y + (radius * Math.sin(angle)).toFloat()), degrees)
    }

    fun updateShader() {
        trackPaint.strokeWidth = strokeWidth
        trackPaint.color = mSecondaryProgressColor
        progressPaint.strokeWidth = strokeWidth
        progressPaint.color = mPrimaryProgressColor
        markPaint.color = mPrimaryProgressColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            minOf(size, (200 * resources.displayMetrics.density).toInt())
        }
        setMeasuredDimension(size, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        anchorPoint.point.set(w / 2f, h / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = minOf(width, height) - strokeWidth
        val left = (width - side) / 2f
        val top = (height - side) / 2f
        oval.set(left, top, left + side, top + side)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, 100) / 100f, false, progressPaint)
        val periods = windowPeriods
        if (isPeriodsEnabled && periods != null && periods.windowDurationInHours > 0) {
            val radius = side / 2f
            for (period in periods.periods) {
                val angle = Math.toRadians(360.0 * period.startHour / periods.windowDurationInHours - 90.0)
                canvas.drawCircle(
                    oval.centerX() + (radius * Math.cos(angle)).toFloat(),
                    oval.centerY() + (radius * Math.sin(angle)).toFloat(),
                    strokeWidth / 3f,
                    markPaint
                )
            }
        }
    }
}
