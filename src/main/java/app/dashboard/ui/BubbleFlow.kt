/*
 * Passes each upstream nullable Boolean on as non-null, so a null value throws
 * NullPointerException during collect.
 */
package app.dashboard.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleFlow(private val upstream: Flow<Boolean?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect { collector.emit(it!!) }
}
