/*
 * Maps each Preferences snapshot from the source to a nullable Boolean for one key, with a new
 * SetPrefFlowCollector doing the read on every collection.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetPrefFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(SetPrefFlowCollector(collector, key))
    }
}
