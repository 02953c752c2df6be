/*
 * Narrows a stream of nullable floats to non-null floats by wrapping each downstream collector.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatValueFlow (
    private val upstream: Flow<Float?>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatValueCollector(collector))
    }

    private class FloatValueCollector(
        private val collector: FlowCollector<Float>
    ) : FlowCollector<Float?> {
        override suspend fun emit(value: Float?) {
            // A null from upstream throws NullPointerException and ends the collection; any other
            // value passes through unchanged.
            collector.emit(value!!)
        }
    }
}
