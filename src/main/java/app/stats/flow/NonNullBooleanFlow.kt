/*
 * Wraps a nullable Boolean source so collectors receive non-null values, and a null emission
 * throws NullPointerException.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullBooleanFlow(
    private val source: Flow<Boolean?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NonNullBooleanCollector(collector, this))
    }
}
