/*
 * A static chart legend whose content comes wholly from a layout inflated into this
 * ConstraintLayout at construction; it exposes no setters.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dailyburn.fasting.tracker.R

class WeightChartLegendView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    init {
        inflate(context, R.layout.view_chart_legend, this)
    }

}
