/*
 * Forwards each Boolean? downstream as a Boolean.
 */
package app.challenges.program

import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // A null value throws NullPointerException, which ends the collection.
        collector.emit(value!!)
    }
}
