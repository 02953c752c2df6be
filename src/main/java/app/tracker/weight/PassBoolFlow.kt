/*
 * Passes each value of a nullable Boolean flow downstream as non-null; a null value throws
 * NullPointerException, which ends the collection with that exception.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassBoolFlow(
    private val upstream: Flow<Boolean?>
) : Flow<Boolean> {

    class PassBoolCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value!!)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(PassBoolCollector(collector))
}
