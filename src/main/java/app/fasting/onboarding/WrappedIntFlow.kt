/*
 * Turns a flow of nullable Ints into a flow of non-null Ints, passing each upstream value straight
 * to the downstream collector as it arrives.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WrappedIntFlow(private val upstream: Flow<Int?>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(WrappedIntCollector(collector))
    }

    private class WrappedIntCollector(private val collector: FlowCollector<Int>): FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // A null upstream value throws NullPointerException here, which ends the collection
            // with that exception.
            collector.emit(value!!)
        }
    }
}
