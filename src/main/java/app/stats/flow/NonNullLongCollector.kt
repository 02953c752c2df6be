/*
 * Forwards each Long to the wrapped collector, throwing NullPointerException on null, which ends
 * the collection.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullLongCollector(
    private val collector: FlowCollector<Long>,
    @Suppress("UNUSED_PARAMETER") flow: NonNullLongFlow,
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        collector.emit(value!!)
    }
}
