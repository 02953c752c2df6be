/*
 * Converts each possibly null weight record into its kilogram value, emitting 0f when the record
 * is null.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapWeightToFloatFlow(
    private val upstream: Flow<WeightEntity?>,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect { weightEntity ->
            collector.emit(weightEntity?.weightKg ?: 0f)
        }
    }
}
