/*
 * Sends each nullable Boolean downstream as non-null; a null value throws NullPointerException.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class StreakCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        downstream.emit(value!!)
    }
}
