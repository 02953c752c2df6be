/*
 * Adapts a nullable Boolean flow into a non-null one by forwarding each value through a wrapping
 * collector; every upstream value must be non-null, as a null one throws NullPointerException and
 * ends collection.
 */
package app.dashboard.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedBooleanFlow(
    private val source: Flow<Boolean?>
) : Flow<Boolean> {

    private class ObservedBooleanCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            collector.emit(value!!)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservedBooleanCollector(collector))
    }
}
