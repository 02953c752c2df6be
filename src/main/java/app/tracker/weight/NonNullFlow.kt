/*
 * Unwraps each Boolean value; a null upstream value throws NullPointerException inside collect.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullFlow(
    private val upstream: Flow<Boolean?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(it!!) }
    }
}
