/*
 * Turns a nullable Boolean flow into a non-null one: each collect wraps the downstream collector
 * and forwards source values in order.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanValueFlow(
    private val source: Flow<Boolean?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanValueCollector(collector))
    }

    private class BooleanValueCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // A null from the source throws NullPointerException here, which ends the collection.
            downstream.emit(value!!)
        }
    }
}
