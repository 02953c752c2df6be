package app.velralio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes each upstream value on; a null value fails.
class LtoPlainBoolFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A null throws NullPointerException out of collect, ending this collection.
        flow.collect { value ->
            collector.emit(value!!)
        }
    }
}
