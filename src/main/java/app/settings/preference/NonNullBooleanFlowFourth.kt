/*
 * Passes each upstream value on as non-null; a null upstream value throws NullPointerException and
 * stops collection.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlowFourth(private val flow: Flow<Boolean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it!!)
        }
    }
}
