package app.stats.flow

import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Produces one nullable Boolean per preference snapshot, the same output type as BooleanPrefFlow.
 */
class SetPrefFlow(
    private val source: Flow<PreferenceReader>,
    private val key: PreferenceKey
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(SetPrefFlowCollector(collector, key))
    }
}
