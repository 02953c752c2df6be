/*
 * Turns a flow of nullable booleans into a non-null one: each upstream value passes to the wrapped
 * collector through a non-null assertion, so a null throws NullPointerException.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassThroughBooleanFlow(val source: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(PassThroughBooleanCollector(collector))

    private inner class PassThroughBooleanCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) = collector.emit(value!!)
    }
}
