package app.stats.flow

import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingLongFlow(
    private val source: Flow<PreferenceReader>,
    val preferenceKey: PreferenceKey,
) : Flow<Long?> {
    /**
     * Each collection gets a fresh collector, which reads preferenceKey back from this flow.
     */
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(SettingLongCollector(collector, this))
    }
}
