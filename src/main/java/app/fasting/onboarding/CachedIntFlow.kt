/*
 * Narrows a stream of nullable ints to non-null ints by wrapping each downstream collector.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedIntFlow(
    private val upstream: Flow<Int?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(CachedIntCollector(collector))
    }

    private class CachedIntCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // A null from upstream throws NullPointerException here and ends the collection; any
            // other value passes through unchanged.
            collector.emit(value!!)
        }
    }
}
