/*
 * A height entry panel with a whole-number picker and a tenths picker, working in centimetres or
 * feet. setHeight picks the unit, sets the ranges and starting positions, and wires the buttons.
 * Apply reads both pickers back, converts feet to centimetres and passes the result to the
 * callback, while cancel passes null.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.analytics.events.OnboardingHeightEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.ViewHeightPickerBinding
import com.dailyburn.fasting.tracker.R
import timber.log.Timber

class HeightPickerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    val viewBinding: ViewHeightPickerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewHeightPickerBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Whole plus tenths, divided by CM_TO_FEET in feet mode: 5 and 5 give 5.5 / 0.0328084 ≈ 167.6
     * cm. In cm mode the hidden tenths picker still adds its value.
     */
    private val currentHeightInCm
        get() =
            (viewBinding.npWholePart.value +
                    viewBinding.npAfterDotPart.value / 10f).let { if (useCentimeters) it.toDouble() else it / CM_TO_FEET }

    /**
     * Declared before init, so it is already true when init calls setMinAndMaxValues.
     */
    private var useCentimeters = true

    init {
        isClickable = true
        isFocusable = true
        elevation = 24f
        viewBinding.npWholePart.let { picker ->
            setMinAndMaxValues(picker)
            picker.wrapSelectorWheel = false
        }
        viewBinding.npAfterDotPart.let { picker ->
            picker.minValue = 0
            picker.maxValue = 9
            picker.wrapSelectorWheel = true
        }
    }

    /**
     * Feet bounds truncate the converted limits: 100 cm gives 3 and 220 cm gives 7, while cm mode
     * spans 100 to 220.
     */
    private fun setMinAndMaxValues(picker: NumberPicker) {
        picker.minValue =
            if (useCentimeters) MIN_HEIGHT_CM.toInt() else
                (MIN_HEIGHT_CM * CM_TO_FEET).toInt()
        picker.maxValue =
            if (useCentimeters) MAX_HEIGHT_CM.toInt() else
                (MAX_HEIGHT_CM * CM_TO_FEET).toInt()
    }

    fun setHeight(heightInCm: Float, unitCm: Boolean, callback: (Float?) -> Unit) {
        this.useCentimeters = unitCm
        viewBinding.unitText.setText(if (unitCm) R.string.height_cm else R.string.height_ft)
        viewBinding.npAfterDotPart.isVisible = !unitCm
        viewBinding.tvDot.isVisible = !unitCm
        viewBinding.npWholePart.let { picker ->
            setMinAndMaxValues(picker)

            val value: Number = if (unitCm) heightInCm else heightInCm * CM_TO_FEET
            // without a stored height the picker starts at 4/5 of its max value
            val valueForPosition = if (value.toDouble() != 0.0) value.toInt() else picker.maxValue * 4 / 5
            picker.value = valueForPosition
        }
        viewBinding.npAfterDotPart.let { picker ->
            val value: Number = if (unitCm) heightInCm else heightInCm * CM_TO_FEET
            // Keeps the first decimal digit, truncated: 170 cm is 5.577 ft, so the pickers show 5
            // and 5.
            picker.value = ((value.toDouble() - value.toInt()) * 10).toInt()
        }
        // Each call replaces both button listeners, so only the latest callback runs; apply also
        // logs an onboarding height event.
        viewBinding.applyText.setOnClickListener {
            callback(currentHeightInCm.toFloat())
            val event = OnboardingHeightEvent()
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
        viewBinding.cancelText.setOnClickListener { callback(null) }
    }

    companion object {

        private const val MIN_HEIGHT_CM = 100f
        private const val MAX_HEIGHT_CM = 220f

        private const val CM_TO_FEET = 0.0328084
    }
}
