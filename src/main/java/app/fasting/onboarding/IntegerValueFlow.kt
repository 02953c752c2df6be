/*
 * Turns a nullable Int flow into a non-null one: each collect wraps the downstream collector and
 * forwards source values in order.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntegerValueFlow(
    private val source: Flow<Int?>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntegerValueCollector(collector))
    }

    private class IntegerValueCollector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // A null from the source throws NullPointerException here, which ends the collection.
            downstream.emit(value!!)
        }
    }
}
