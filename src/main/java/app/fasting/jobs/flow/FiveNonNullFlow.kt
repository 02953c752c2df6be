/*
 * Forwards every value from a nullable Boolean upstream unchanged, asserting each one is non-null;
 * a null throws NullPointerException out of collect and ends the collection.
 */
package app.fasting.jobs.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FiveNonNullFlow(val upstream: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FiveNonNullCollector(collector, this))
    }

    class FiveNonNullCollector(
        val collector: FlowCollector<Boolean>,
        flow: FiveNonNullFlow
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value!!)
        }
    }
}
