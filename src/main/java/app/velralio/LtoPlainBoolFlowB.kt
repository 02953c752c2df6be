/*
 * Forwards each nullable Boolean from upstream as a non-null Boolean; a null element throws
 * NullPointerException and ends collection.
 */
package app.velralio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LtoPlainBoolFlowB(private val flow: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                collector.emit(value!!)
            }
        })
    }
}
