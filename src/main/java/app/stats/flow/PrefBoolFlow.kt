package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the value for key from each Preferences the source emits. Emits null when the stored
 * value is not a Boolean.
 */
class PrefBoolFlow(val key: PreferenceKey<*>, private val source: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(PrefBoolCollector(collector, this))
    }
}
