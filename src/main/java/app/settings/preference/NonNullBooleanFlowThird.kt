/*
 * Forwards each upstream value as non-null, so a null upstream value throws NullPointerException
 * and ends collection.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlowThird(private val flow: Flow<Boolean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it!!)
        }
    }
}
