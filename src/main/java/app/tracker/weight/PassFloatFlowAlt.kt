/*
 * Forwards each nullable Float from upstream as a non-null Float; any null throws
 * NullPointerException at the assertion and stops the collection there.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassFloatFlowAlt(
    private val upstream: Flow<Float?>
) : Flow<Float> {

    class PassFloatCollectorAlt(
        private val collector: FlowCollector<Float>
    ) : FlowCollector<Float?> {
        override suspend fun emit(value: Float?) {
            collector.emit(value!!)
        }
    }

    override suspend fun collect(collector: FlowCollector<Float>) =
        upstream.collect(PassFloatCollectorAlt(collector))
}
