/*
 * Adapts a flow of nullable Longs to a non-null Long flow by wrapping each downstream collector in
 * DurationFlowCollector.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationFlow(private val source: Flow<Long?>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(DurationFlowCollector(collector))
    }
}
