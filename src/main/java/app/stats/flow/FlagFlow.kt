/*
 * Wraps a Boolean flow so that each collection re-emits the upstream values unchanged through a
 * FlagCollector.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlagFlow(private val f : Flow<Boolean> ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
       val flow = FlagCollector(collector, this)
        return f.collect( flow )
    }

}
