/*
 * Forwards each value to the wrapped collector, throwing NullPointerException on null, which ends
 * the collection.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") flow: NonNullBooleanFlow,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        collector.emit(value!!)
    }
}
