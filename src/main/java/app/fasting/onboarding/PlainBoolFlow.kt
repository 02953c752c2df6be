/*
 * Turns a flow of nullable Booleans into a flow of non-null Booleans, passing each upstream value
 * straight to the downstream collector as it arrives.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlainBoolFlow(private val upstream: Flow<Boolean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PlainBoolCollector(collector))
    }

    private class PlainBoolCollector(private val collector: FlowCollector<Boolean>): FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // A null upstream value throws NullPointerException here, which ends the collection
            // with that exception.
            collector.emit(value!!)
        }
    }
}
