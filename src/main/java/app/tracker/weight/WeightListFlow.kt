/*
 * Maps a stream of WeightInitData to item lists: each collect wraps the collector in a
 * WeightListCollector, which uses the public viewModel for settings and item building.
 */
package app.tracker.weight

import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightInitData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WeightListFlow(
    private val flow: Flow<WeightInitData>,
    val viewModel: WeightChartViewModel
) : Flow<List<WeightData>> {
    override suspend fun collect(collector: FlowCollector<List<WeightData>>) {
        flow.collect(WeightListCollector(collector, this))
    }
}
