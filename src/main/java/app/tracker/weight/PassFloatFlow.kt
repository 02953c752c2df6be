/*
 * Passes each value of a nullable Float flow downstream as non-null; a null value throws
 * NullPointerException, which ends the collection with that exception.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassFloatFlow(
    private val upstream: Flow<Float?>
) : Flow<Float> {

    class PassFloatCollector(
        private val collector: FlowCollector<Float>
    ) : FlowCollector<Float?> {
        override suspend fun emit(value: Float?) {
            collector.emit(value!!)
        }
    }

    override suspend fun collect(collector: FlowCollector<Float>) =
        upstream.collect(PassFloatCollector(collector))
}
