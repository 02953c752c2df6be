/*
 * A constraint layout that inflates its weight card into itself and, once at construction, styles
 * it as either a minimum or a maximum weight result; callers then fill the date line through
 * setDateText. The style comes from the first integer of the theme attributes and is kept in a
 * read-only field, so it cannot change after inflation.
 */
package com.brivirel.fasting.tracker.weight.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.ViewWeightScalesBinding
import com.dailyburn.fasting.tracker.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private typealias BindingType = ViewWeightScalesBinding

class WeightScalesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Inflated with this view as parent, so the card's views become children of this layout. The
     * lazy has no locking because init first touches it on the constructing thread.
     */
    val viewBinding: ViewWeightScalesBinding by lazy(LazyThreadSafetyMode.NONE) {
        BindingType.inflate(LayoutInflater.from(context), this)
    }

    private val scaleType: Int

    /**
     * Built on first use from a localized pattern and the default locale, so a locale change after
     * that first use is not picked up.
     */
    private val sdf by lazy {
        SimpleDateFormat(context.getString(R.string.sdf_format_month_date_year), Locale.getDefault())
    }

    var animator: ValueAnimator? = null

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, ThemeStyleables.shapeAttrs, 0, 0
        )
        try {
            // Defaults to 0 when the attribute is absent, which selects the maximum-weight style
            // below.
            scaleType = typedArray.getInteger(0, 0)
        } finally {
            typedArray.recycle()
        }

        // Scale type 1 shows the minimum weight, any other value the maximum weight
        val res = if (scaleType == 1) {
            viewBinding.tvWeight.setTextColor(context.getColor(R.color.weightGreen))
            viewBinding.tvFormat.setText(R.string.minimum_weight)
            R.drawable.background_weight_result_min
        } else {
            viewBinding.tvWeight.setTextColor(context.getColor(R.color.weightRed))
            viewBinding.tvFormat.setText(R.string.maximum_weight)
            R.drawable.background_weight_result_max
        }
        setBackgroundResource(res)
    }

    fun setDateText(dateTime: Long, weight: Float) {
        // A zero timestamp or a zero weight counts as no entry and clears the date. For example,
        // setDateText(0L, 72.5f) shows empty text.
        if (dateTime != 0L && weight != 0f) {
            val date = Date(dateTime)
            val str = sdf.format(date)
            viewBinding.tvDate.text = str
        } else {
            viewBinding.tvDate.text = ""
        }
    }
}
