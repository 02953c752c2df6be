package app.tracker.weight.picker

import app.tracker.weight.item.WeightChartData
import com.brivirel.fasting.tracker.weight.views.WeightChartsView
import kotlinx.coroutines.CoroutineScope

/**
 * The block that draws the chart of the selected tab (0 daily, 1 weekly, 2 monthly) on the view,
 * launched in the view's scope.
 */
@Suppress("FunctionName")
fun CreateChartCoroutine(
    view: WeightChartsView,
    charts: List<WeightChartData>,
    unitKg: Boolean,
    tabPosition: Int
): suspend CoroutineScope.() -> Unit = {
    charts.getOrNull(tabPosition)?.let { WeightChartsView.updateChart(view, it, tabPosition) }
}
