/*
 * Float counterpart of BoolFlow: each source value passes through FloatCollector and is re-emitted
 * as non-null.
 */
package app.sos.weightloss

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatFlow(
    private val source: Flow<Float?>
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatCollector(collector))
    }

    private class FloatCollector(
        private val collector: FlowCollector<Float>
    ) : FlowCollector<Float?> {

        override suspend fun emit(value: Float?) {
            // A null value throws NullPointerException here.
            collector.emit(value!!)
        }
    }
}
