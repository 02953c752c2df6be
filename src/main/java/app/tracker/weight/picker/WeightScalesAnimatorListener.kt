/*
 * Updates the scales view's weight text on every animation frame, formatting the animator's
 * current value with the app's single float format string.
 */
package app.tracker.weight.picker

import android.animation.ValueAnimator
import com.brivirel.fasting.tracker.weight.views.WeightScalesView
import com.dailyburn.fasting.tracker.R

class WeightScalesAnimatorListener(
    private val view: WeightScalesView, weight: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.viewBinding.tvWeight.text = view.context.getString(R.string.float_single_format)
            .format(animation.animatedValue)
    }

}
