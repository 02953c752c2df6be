/*
 * Draws a segmented progress bar: steps.size pill-shaped segments separated by stepSpacing pixels.
 * Segments before currentStep are filled with progressColor, the rest with trackColor, and segment
 * currentStep gets a partial fill of progress times its width. Styled attributes set the colours,
 * initial progress, step count, spacing and starting step. nextStep animates progress from 0 to 1
 * through progressProperty, and each change redraws via postInvalidate. The end of the animation
 * is handed to TutorialProgressListener.
 */
package com.brivirel.fasting.tracker.challenges.widget

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import androidx.core.animation.doOnEnd
import app.challenge.ui.TutorialProgressListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.animation.property.FloatProperty
import app.animation.property.FloatPropertyAdapter
import app.fasting.onboarding.ThemeStyleables

class TutorialProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Declared above init so its 0f initializer runs first; declared below, it would overwrite the
     * progress read from attributes.
     */
    private var progressValue: Float = 0f
    var progressColor = Color.GRAY
    var trackColor = Color.LTGRAY
    var stepSpacing = 10

    private val paint: Paint = Paint().apply {
        this.isAntiAlias = true
        this.isDither = true
    }

    /**
     * Only the array's size is read, as the segment count; it defaults to 1 when attribute 4 is
     * absent.
     */
    private lateinit var steps: FloatArray

    var currentStep = 0

    init {
        // Attribute indices: 0 progress colour, 1 track colour, 2 progress, 3 current step, 4 step
        // count, 5 spacing. recycle runs in finally even if a read throws.
        context.theme?.obtainStyledAttributes(attrs, ThemeStyleables.inputAttrs, 0, 0)?.apply {
            try {
                progressColor = getColor(
                    0,
                    Color.GRAY
                )
                trackColor = getColor(
                    1,
                    Color.LTGRAY
                )
                progress = getFloat(2, 0f)
                steps = FloatArray(getInt(4, 1))
                stepSpacing = getDimensionPixelSize(5, 10)
                currentStep = getInt(3, 0)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Linear interpolation: fraction 0.25 between 0 and 1 gives 0.25.
     */
    internal object FloatEvaluator : TypeEvaluator<Float> {
        override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
            return startValue + fraction * (endValue - startValue)
        }
    }

    private var progress: Float
        get() = progressValue
        /**
         * Writes the backing field and requests a redraw; postInvalidate may be called from any
         * thread.
         */
        private set(value) {
            progressValue = value
            postInvalidate()
        }

    /**
     * Lets ObjectAnimator drive progress by name. The setter ignores its view argument and always
     * updates this view.
     */
    val progressProperty: FloatProperty<View> = FloatPropertyAdapter<View>(
        "progress",
        { _, p -> progress = p },
        { progressValue }
    )

    fun applyProgress(value: Float) {
        progress = value
    }

    /**
     * Fills the current step over duration, then moves on to the next one.
     */
    fun nextStep(duration: Long) {
        ObjectAnimator.ofFloat(this, progressProperty, 0f, 1f).apply {
            this.duration = duration
            doOnEnd(TutorialProgressListener(this@TutorialProgressView))
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = trackColor

        // Example: width 300, 4 steps, spacing 10 leaves 270 pixels, so each segment is 67.5 wide
        // and starts at 0, 77.5, 155, 232.5.
        val elementSpacingWidth = (width - stepSpacing * (steps.size - 1))
        val elementWidth = elementSpacingWidth / steps.size.toFloat()

        for (i in 0 until steps.size) {
            val x = (elementWidth + stepSpacing) * i

            paint.color = if (i < currentStep) {
                progressColor
            } else {
                trackColor
            }

            // Corner radius of half the height gives round ends.
            canvas.drawRoundRect(
                /* left = */ x,
                /* top = */ 0f,
                /* right = */ x + elementWidth,
                /* bottom = */ height.toFloat(),
                /* rx = */ height.toFloat() / 2f,
                /* ry = */ height.toFloat() / 2f,
                /* paint = */ paint
            )
        }

        paint.color = progressColor

        // The overlay starts at the current segment's left edge; progress 0.5 fills its first
        // half.
        val x = (elementWidth + stepSpacing) * currentStep

        canvas.drawRoundRect(
            /* left = */ x,
            /* top = */ 0f,
            /* right = */ x + elementWidth * progressValue,
            /* bottom = */ height.toFloat(),
            /* rx = */ height.toFloat() / 2f,
            /* ry = */ height.toFloat() / 2f,
            /* paint = */ paint
        )
    }
}
