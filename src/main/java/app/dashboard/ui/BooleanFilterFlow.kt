/*
 * Passes on only true values from a Boolean flow: collect wraps the collector in FilterCollector,
 * which forwards true and drops false.
 */
package app.dashboard.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }

    private class FilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // False is dropped silently, so downstream may see nothing.
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
