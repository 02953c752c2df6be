/*
 * Forwards each upstream Boolean to the downstream collector unchanged, keeping no state.
 */
package app.stats.flow

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(
    private val collector: FlowCollector<Boolean>,
    flag : FlagFlow) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {

        return collector.emit(value)
    }

}
