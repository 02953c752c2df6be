/*
 * Re-emits each weight list sorted newest first by measurement time, as a new sorted copy that
 * leaves the upstream list unchanged.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortWeightsFlow(
    private val upstream: Flow<List<WeightEntity>>,
) : Flow<List<WeightEntity>> {

    override suspend fun collect(collector: FlowCollector<List<WeightEntity>>) {
        upstream.collect { weights ->
            collector.emit(weights.sortedWith(WeightTimeComparator<WeightEntity>()))
        }
    }
}
