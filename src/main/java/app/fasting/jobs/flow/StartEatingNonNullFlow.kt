/*
 * Re-emits each nullable Boolean from upstream as a non-null Boolean; the first null throws
 * NullPointerException through collect, and no further values are forwarded after it.
 */
package app.fasting.jobs.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartEatingNonNullFlow(val upstream: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(StartEatingNonNullCollector(collector, this))
    }

    class StartEatingNonNullCollector(
        val collector: FlowCollector<Boolean>,
        flow: StartEatingNonNullFlow
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value!!)
        }
    }
}
