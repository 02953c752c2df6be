/*
 * Turns a flow of nullable values into a flow of non-null values by wrapping the downstream
 * collector.
 */
package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedWeightFlow<T : Any>(
    private val upstream: Flow<T?>,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Upstream is collected only when this flow is collected.
        upstream.collect(MappedWeightCollector(collector))
    }

    // Passes each upstream value on, failing on null
    class MappedWeightCollector<T : Any>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T?> {

        override suspend fun emit(value: T?) {
            collector.emit(value!!)
        }
    }
}
