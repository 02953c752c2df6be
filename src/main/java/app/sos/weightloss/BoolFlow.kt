/*
 * Adapts a nullable Boolean flow into a non-null one: collecting subscribes a BoolCollector to the
 * source, which re-emits each value unchanged.
 */
package app.sos.weightloss

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps nullable flow to non-nullable
 */
internal class BoolFlow(
    private val source: Flow<Boolean?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BoolCollector(collector))
    }

    private class BoolCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {

        override suspend fun emit(value: Boolean?) {
            // A null upstream value throws NullPointerException here and ends collection.
            collector.emit(value!!)
        }
    }
}
