/*
 * Forwards each Long; a null throws NullPointerException at the !! assertion, aborting collection.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class DurationFlowCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        collector.emit(value!!)
    }
}
