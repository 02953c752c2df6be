/*
 * Re-emits each value of the wrapped Boolean flow unchanged, collecting it through a
 * PassThroughCollector.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow2(private val f : Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return f.collect(PassThroughCollector(collector, this))
    }

}
