/*
 * A water-intake progress bar built on MotionLayout that inflates its own layout into itself on
 * first access. Callers set currentStep, stepCount and useCups and then call animateProgress. That
 * method updates the percent label and animates both the bar's own MotionLayout progress and the
 * thumb's progress to the same value. Attaching to a window applies the current state without
 * animation.
 */
package com.brivirel.fasting.tracker.dashboard.widget.water

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import com.brivirel.fasting.tracker.databinding.WaterTrackerViewBinding
import com.dailyburn.fasting.tracker.R
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class WaterTrackerBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views to the bar on first access;
     * NONE mode does no locking, so access is expected from one thread.
     */
    private val viewBindingDelegate = lazy(LazyThreadSafetyMode.NONE) {
        WaterTrackerViewBinding.inflate(LayoutInflater.from(context), this)
    }
    val viewBinding get() = viewBindingDelegate.value

    var currentStep = 0
    var stepCount = 8
    /**
     * Each change is pushed to the thumb at once, which also forces inflation.
     */
    var useCups: Boolean by Delegates.observable(true) { _, _, newValue ->
        viewBinding.thumb.useCups = newValue
    }

    fun animateProgress(needToAnimate: Boolean) {
        if (currentStep > 0) {
            viewBinding.percent.alpha = 1f
            viewBinding.progressBar.alpha = 1f
            viewBinding.percent.text = resources.getString(
                R.string.percent_placeholder,
                ((currentStep.toFloat() / stepCount) * 100).roundToInt()
            )
        } else {
            viewBinding.progressBar.alpha = 0f
            viewBinding.percent.alpha = 0f
        }
        // Without cups the fill only moves in whole pairs of steps
        val newStep = if (useCups || currentStep % 2 == 0) currentStep
        else currentStep - 1
        // Division is guarded against a zero stepCount; for example, step 5 of 8 without cups
        // becomes 4, which gives 0.5.
        val newProgress = if (stepCount > 0) newStep.toFloat() / stepCount else 0f
        // The animation starts from the layout's current progress, so a new call continues from
        // where the fill is now.
        ValueAnimator.ofFloat(progress, newProgress).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // A 1 ms duration jumps almost at once but still runs the update listener, so thumb
            // and layout stay in step.
            duration = if (needToAnimate) ANIMATION_TIME else 1L
            addUpdateListener {
                viewBinding.thumb.progress = it.animatedValue as Float
                this@WaterTrackerBar.progress = it.animatedValue as Float
            }
            start()
        }

        viewBinding.track.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animateProgress(false)
    }

    companion object {
        private const val ANIMATION_TIME = 300L
    }
}
