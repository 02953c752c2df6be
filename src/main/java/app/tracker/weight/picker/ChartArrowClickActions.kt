package app.tracker.weight.picker

import app.tracker.weight.item.WeightChartData
import com.brivirel.fasting.tracker.weight.views.WeightChartsView

/**
 * The left arrow pages the chart of the data's kind (its id: 0 daily, 1 weekly, 2 monthly) one
 * period back.
 */
class ArrowLeftClickAction(private val view: WeightChartsView, private val data: WeightChartData) : () -> Unit {
    override fun invoke() {
        view.onValueSelected?.invoke(data.id)
    }
}

/**
 * The right arrow pages the chart of the data's kind one period forward.
 */
class ArrowRightClickAction(private val view: WeightChartsView, private val data: WeightChartData) : () -> Unit {
    override fun invoke() {
        view.onValueLongSelected?.invoke(data.id)
    }
}
