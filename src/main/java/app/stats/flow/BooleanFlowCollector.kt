/*
 * Forwards each value; a null throws NullPointerException at the !! assertion, aborting
 * collection.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        collector.emit(value!!)
    }
}
