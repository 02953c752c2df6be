/*
 * Relays each Boolean to the wrapped collector as is; BooleanFlow2 collects through it.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class PassThroughCollector(
    private val collector: FlowCollector<Boolean>,
    f: BooleanFlow2
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        return collector.emit(value)
    }
}
