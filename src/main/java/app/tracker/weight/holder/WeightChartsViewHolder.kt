/*
 * Binds the weight-charts list item. When the item carries chart data, it passes that data, the
 * unit flag and the tab position to a chart-building coroutine launched on the chart view itself.
 * Unbinding clears the chart.
 */
package app.tracker.weight.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tracker.weight.item.WeightChartsData
import app.tracker.weight.item.WeightData
import app.tracker.weight.picker.CreateChartCoroutine
import com.brivirel.fasting.tracker.databinding.ViewItemWeightChartsBinding
import com.brivirel.fasting.tracker.weight.views.WeightChartsView
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WeightChartsViewHolder(
    parent: ViewGroup,
    private val arrowLeftClickAction: (tabPosition: Int) -> Unit,
    private val arrowRightClickAction: (tabPosition: Int) -> Unit
) : BaseWeightViewHolder<ViewItemWeightChartsBinding>(ViewItemWeightChartsBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    override fun bind(weightData: WeightData) {
        if (weightData is WeightChartsData) {
            val weightChartDataList = weightData.weightChartDataList
            (viewBinding.root as? WeightChartsView)?.let {
                val createChartCoroutine = CreateChartCoroutine(it, weightChartDataList, weightData.unitKg, weightData.tabPosition)
                // A fresh SupervisorJob is set on every bind before launching, so each chart build
                // runs under its own job rather than one left over from an earlier binding.
                it.job = SupervisorJob()
                it.onValueSelected = arrowLeftClickAction
                it.onValueLongSelected = arrowRightClickAction
                // The WeightChartsView serves as the coroutine scope, and the prepared
                // CreateChartCoroutine object is the block it runs.
                it.launch(block = createChartCoroutine)
            }
        }
    }

    override fun unbind() {
        (viewBinding.root as? WeightChartsView)?.clearChart()
    }
}
