/*
 * Forwards each nullable Long to a non-null collector, throwing on null.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class NonNullValueCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        collector.emit(value!!)
    }
}
