/*
 * Forwards nullable Booleans to a non-null collector, asserting each value is non-null; a null
 * throws NullPointerException.
 */
package app.settings.preference

import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanCollectorAlt(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        collector.emit(value!!)
    }
}
