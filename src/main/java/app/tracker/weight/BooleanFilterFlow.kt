/*
 * Presents a nullable Boolean flow as non-null by collecting it through BooleanFilterCollector,
 * which throws on any null.
 */
package app.tracker.weight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanFilterCollector(collector))
    }
}
