/*
 * Adapts a flow of nullable Booleans to a non-null Boolean flow by wrapping each downstream
 * collector in BooleanFlowCollector.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(private val source: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanFlowCollector(collector))
    }
}
