package app.velralio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes each upstream value on; a null value fails.
class LtoLongFlow(
    private val flow: Flow<Long?>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // A null throws NullPointerException out of collect, ending this collection.
        flow.collect { value ->
            collector.emit(value!!)
        }
    }
}
