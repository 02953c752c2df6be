/*
 * Narrows nullable ints to non-null ints by wrapping each downstream collector in
 * IntValueCollector.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntValueFlow (
    private val upstream: Flow<Int?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntValueCollector(collector))
    }

    private class IntValueCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // The value passes through unchanged; a null throws NullPointerException and ends the
            // collection.
            collector.emit(value!!)
        }
    }
}
