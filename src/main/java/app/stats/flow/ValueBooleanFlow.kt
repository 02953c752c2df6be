package app.stats.flow

import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueBooleanFlow(
    private val source: Flow<PreferenceReader>,
    val preferenceKey: PreferenceKey,
) : Flow<Boolean?> {
    /**
     * Each collection gets a fresh collector, which reads preferenceKey back from this flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(ValueBooleanCollector(collector, this))
    }
}
