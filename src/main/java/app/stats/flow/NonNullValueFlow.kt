/*
 * Re-emits a nullable Long flow's values as non-null, failing at the first null.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullValueFlow(
    val flow: Flow<Long?>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(NonNullValueCollector(collector))
    }
}
