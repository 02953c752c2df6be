/*
 * Shows the minimum and maximum recorded weights on two scale views. On the first bind each value
 * counts up from zero with a ValueAnimator. A companion flag turns the animation off after the
 * first unbind, so later binds in any instance set the text directly. A zero weight is shown as
 * "--".
 */
package app.tracker.weight.holder

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightExtremum
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.picker.WeightScalesAnimatorListener
import app.tracker.weight.picker.WeightScalesEndListener
import com.brivirel.fasting.tracker.databinding.ViewItemWeightScalesBinding
import com.brivirel.fasting.tracker.weight.views.WeightScalesView
import com.dailyburn.fasting.tracker.R

class WeightScalesViewHolder(parent: ViewGroup) :
    BaseWeightViewHolder<ViewItemWeightScalesBinding>(ViewItemWeightScalesBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    override fun bind(weightData: WeightData) {
        if (weightData is WeightScalesData) {
            bindExtremum(weightData.minExtremum, true, weightData.unitKg)
            bindExtremum(weightData.maxExtremum, false, weightData.unitKg)
        }
    }

    override fun unbind() {
        viewBinding.scalesMin.animator?.cancel()
        viewBinding.scalesMax.animator?.cancel()
        // The flag lives in the companion, so unbinding any instance stops animation for every
        // later bind.
        animationEnabled = false
    }

    fun bindExtremum(
        extremum: WeightExtremum,
        isMin: Boolean,
        unitKg: Boolean
    ) {
        val scalesView: WeightScalesView = if (isMin) viewBinding.scalesMin else viewBinding.scalesMax
        val weight = if (unitKg) extremum.weight else extremum.weight * 2.20462f
        scalesView.setDateText(extremum.time, weight)
        // The shared flag is copied into a local value once, so the branch below uses a single
        // reading.
        val animationEnabled = animationEnabled
        if (weight == 0f) {
            scalesView.viewBinding.tvWeight.text = "--"
        } else {
            // Any running animation on this scale is cancelled first, so two animators never write
            // to the same text.
            scalesView.animator?.cancel()
            if (animationEnabled) {
                val valueAnimator = ValueAnimator.ofFloat(0f, weight).apply {
                    // Duration grows with the value at 24 ms per unit. For example, 70 kg animates
                    // for 1680 ms, and the same weight in lb, about 154.3, runs about 3.7 s.
                    duration = (24f * weight).toLong()
                    addUpdateListener(
                        WeightScalesAnimatorListener(
                            scalesView,
                            weight
                        )
                    )
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(
                        WeightScalesEndListener(
                            scalesView,
                            weight
                        )
                    )
                }
                scalesView.animator = valueAnimator
                valueAnimator.start()
            } else {
                // Without animation, the final value is formatted at once with the single-float
                // resource format.
                scalesView.viewBinding.tvWeight.text =
                    scalesView.context.getString(R.string.float_single_format).format(weight)
            }
        }
    }

    companion object {
        var animationEnabled = true
    }
}
