/*
 * Wraps a Long? source, forwarding each value to collectors and throwing NullPointerException when
 * the source emits null.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullLongFlow(
    private val source: Flow<Long?>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(NonNullLongCollector(collector, this))
    }
}
