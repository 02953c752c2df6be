package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the value for key from each Preferences the source emits. Emits null when the stored
 * value is not a Long.
 */
class PrefLongFlow(val key: PreferenceKey<*>, private val source: Flow<Preferences>): Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(PrefLongCollector(collector, this))
    }
}
