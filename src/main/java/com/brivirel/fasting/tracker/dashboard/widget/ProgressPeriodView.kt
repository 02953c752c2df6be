/*
 * Shows a fasting period's Lottie animation inside a stroked ring and reports clicks and badge
 * positions to a Listener. The ring colour and width come from theme attributes read at
 * construction. The same width is used as padding, so the animation sits inside the ring.
 * setPeriod swaps or hides the animation only when the period changes. Its isManual flag arms a
 * one-shot report that the next onLayout sends with the view's centre on screen.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.fasting.onboarding.ThemeStyleables
import app.dashboard.bubble.FastingPeriod
import app.setOnThrottledClickListener
import com.airbnb.lottie.LottieAnimationView

class ProgressPeriodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {

    /**
     * Reused by every onDraw; its colour and width are filled in from the theme in init.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private var color: Int = 0
    /**
     * Readable from outside but assigned only in init.
     */
    var badgeStrokeWidth: Int = 0
        private set

    private var period: FastingPeriod? = null
    /**
     * Set by a manual setPeriod and cleared by the first onLayout after it, so each arming
     * produces at most one onBadgeAnimationStart call.
     */
    private var pendingAnimation = false

    var listener: Listener? = null

    interface Listener {
        fun onPeriodClicked(period: FastingPeriod)
        fun onBadgeAnimationStart(endX: Float, endY: Float, jumpAngle: Double)
    }

    init {
        setOnThrottledClickListener {
            // Clicks while no period is set reach no listener.
            period?.also { period ->
                listener?.onPeriodClicked(period)
            }
        }
        // Index 0 of the styled array is read as the ring colour and index 1 as its width in
        // pixels. A view built without attrs throws IllegalArgumentException.
        attrs?.let { attrs ->
            context.theme.obtainStyledAttributes(
                attrs, ThemeStyleables.sliderAttrs, 0, 0
            )
        }?.let { typedArray ->
            try {
                color = typedArray.getColor(0, 0)
                badgeStrokeWidth =
                    typedArray.getDimensionPixelSize(1, 0)
                setPadding(
                    badgeStrokeWidth,
                    badgeStrokeWidth,
                    badgeStrokeWidth,
                    badgeStrokeWidth
                )
                strokePaint.strokeWidth = badgeStrokeWidth.toFloat()
                strokePaint.color = color

            } finally {
                typedArray.recycle()
            }

        } ?: throw IllegalArgumentException("Must have to pass the attributes")
    }

    fun setPeriod(period: FastingPeriod? = null, isManual: Boolean = false) {
        // Armed even when the period passed equals the current one.
        if (isManual) pendingAnimation = true
        // An equal period leaves the running animation alone. Otherwise the old animation is
        // cancelled before the new resource is loaded and played.
        if (this.period != period) {
            this.period = period
            if (period != null) {
                visibility = View.VISIBLE
                cancelAnimation()
                setAnimation(period.animationResId)
                playAnimation()
            } else {
                visibility = View.GONE
                cancelAnimation()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the width minus half the stroke, so the stroke stays inside the view:
        // width 100 and stroke 4 give radius 48, and the stroke spans 46 to 50 from the centre.
        // Both centre coordinates use the width.
        canvas?.drawCircle(
            width.toFloat() / 2,
            width.toFloat() / 2,
            width.toFloat() / 2 - badgeStrokeWidth.toFloat() / 2,
            strokePaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (pendingAnimation) {
            pendingAnimation = false
            val location = IntArray(2)
            (parent as View).getLocationOnScreen(location)
            // left and top are relative to the parent, so adding the parent's screen position
            // gives this view's centre on screen. The jump angle sent is always 180.
            val startX = location[0] + left + width / 2
            val startY = location[1] + top + height / 2
            listener?.onBadgeAnimationStart(startX.toFloat(), startY.toFloat(), 180.0)
        }
    }
}
