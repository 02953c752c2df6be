/*
 * Turns each Preferences snapshot from the source into a nullable Boolean for one key; every
 * collect call hands the read to a new BooleanPrefFlowCollector.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(BooleanPrefFlowCollector(collector, key))
    }
}
