/*
 * Shows a BMI number and animates a MotionLayout scene to one of four weight states. The scene is
 * loaded at construction, and each setBMI call, after a short delay, updates the label and runs a
 * transition from wherever the scene rests to the chosen state.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.util.trimm
import com.brivirel.fasting.tracker.databinding.BmiMotionLayoutBinding
import com.dailyburn.fasting.tracker.R

class BMIStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : MotionLayout(context, attributeSet, defStyle) {

    val viewBinding: BmiMotionLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        BmiMotionLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        loadLayoutDescription(R.xml.bmi_motion_scene)
        setTransition(R.id.underweight, R.id.normalweight)
    }

    /**
     * Bands: below 18.5 underweight, up to 24.9 normal, up to 29.9 overweight, otherwise obesity.
     * So 24.95 lands in overweight, and 0.0 shows "-" but still animates to underweight.
     */
    fun setBMI(bmi: Double) {
        postDelayed(
            {
                viewBinding.bmiValue.text = if (bmi == 0.0) "-" else bmi.trimm()
                when {
                    bmi < 18.5
                    -> setTransition(currentState, R.id.underweight)
                    bmi <= 24.9
                    -> setTransition(currentState, R.id.normalweight)
                    bmi <= 29.9
                    -> setTransition(currentState, R.id.overweight)
                    else
                    -> setTransition(currentState, R.id.obesity)
                }
                transitionToEnd()
            },
            300
        )
    }
}
