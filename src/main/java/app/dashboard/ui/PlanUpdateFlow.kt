/*
 * Adapts a nullable Boolean flow into a non-null one by wrapping each downstream collector, so
 * every upstream value is forwarded unchanged.
 */
package app.dashboard.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlanUpdateFlow(private val upstream: Flow<Boolean?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PlanUpdateCollector(collector))
    }

    private class PlanUpdateCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // A null upstream value throws NullPointerException here and ends collection.
            collector.emit(value!!)
        }
    }
}
