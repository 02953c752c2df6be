/*
 * A title row with left and right arrow images whose click handlers and visibility the caller
 * sets. The children are inflated lazily, so nothing is added to this view until a setter first
 * touches viewBinding.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.ViewChartArrowsBinding

class ChartArrowsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Inflation attaches the children to this view, and the unsynchronized lazy expects access
     * from the UI thread only.
     */
    val viewBinding: ViewChartArrowsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewChartArrowsBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A null action removes any earlier listener; otherwise a new wrapping listener replaces it.
     * The right arrow setter follows the same rule.
     */
    fun setLeftArrowClickListener(action: (() -> Unit)?) {
        if (action != null) {
            viewBinding.ivArrowLeft.setOnClickListener { action?.invoke() }
        } else {
            viewBinding.ivArrowLeft.setOnClickListener(null)
        }
    }

    fun setLeftArrowVisibility(visibility: Int) {
        viewBinding.ivArrowLeft.visibility = visibility
    }

    fun setRightArrowClickListener(action: (() -> Unit)?) {
        if (action != null) {
            viewBinding.ivArrowRight.setOnClickListener { action?.invoke() }
        } else {
            viewBinding.ivArrowRight.setOnClickListener(null)
        }
    }

    fun setRightArrowVisibility(visibility: Int) {
        viewBinding.ivArrowRight.visibility = visibility
    }

    fun setTitle(title: String) {
        viewBinding.tvChartArrows.text = title
    }

}
