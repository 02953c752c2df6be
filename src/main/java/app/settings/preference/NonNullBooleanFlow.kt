/*
 * Re-emits each upstream value as non-null, throwing NullPointerException at the first null, which
 * ends collection.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlow(private val flow: Flow<Boolean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it!!)
        }
    }
}
