/*
 * Unwraps each nullable Boolean and forwards it downstream, so a null fails the collection with a
 * NullPointerException.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        collector.emit(value!!)
    }
}
