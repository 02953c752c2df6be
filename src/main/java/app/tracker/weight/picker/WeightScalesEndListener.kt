/*
 * When the animation ends, sets the scales view's weight text to the target weight, so the final
 * text matches that weight exactly rather than the last frame's value.
 */
package app.tracker.weight.picker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.brivirel.fasting.tracker.weight.views.WeightScalesView
import com.dailyburn.fasting.tracker.R

class WeightScalesEndListener(private val view: WeightScalesView, private val weight: Float) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.viewBinding.tvWeight.text =
            view.context.getString(R.string.float_single_format).format(weight)
    }
}
