/*
 * Passes each value of a nullable Boolean upstream through as non-null; the !! makes a null throw
 * NullPointerException from collect, which stops collection at that value.
 */
package app.fasting.jobs.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HalfFastingNonNullFlow(val upstream: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HalfFastingNonNullCollector(collector, this))
    }

    class HalfFastingNonNullCollector(
        val collector: FlowCollector<Boolean>,
        flow: HalfFastingNonNullFlow
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value!!)
        }
    }
}
