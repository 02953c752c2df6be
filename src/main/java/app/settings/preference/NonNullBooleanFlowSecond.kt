/*
 * Re-emits upstream values one for one; any null throws NullPointerException instead of being
 * emitted.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlowSecond(private val flow: Flow<Boolean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it!!)
        }
    }
}
