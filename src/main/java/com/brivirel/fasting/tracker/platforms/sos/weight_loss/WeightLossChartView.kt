/*
 * Holds the weight-loss chart layout inside a ConstraintLayout. The layout is inflated only when
 * the binding is first read.
 */
package com.brivirel.fasting.tracker.platforms.sos.weight_loss

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.brivirel.fasting.tracker.platforms.databinding.WeightLossChartViewBinding

internal class WeightLossChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, and NONE leaves the first access
     * unsynchronized.
     */
    private val binding: WeightLossChartViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeightLossChartViewBinding.inflate(
            LayoutInflater.from(context),
            this,
        )
    }

    /**
     * Callers reach the child views through this property, and reading it triggers the inflation.
     */
    val viewBinding: WeightLossChartViewBinding
        get() = binding
}
