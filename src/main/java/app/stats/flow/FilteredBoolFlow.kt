/*
 * Wraps a nullable Boolean flow so every collect passes values through FilteredBoolCollector,
 * which asserts non-null.
 */
package app.stats.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredBoolFlow(private val source: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredBoolCollector(collector))
    }
}
