/*
 * Adapts a DataStore Preferences flow into a flow of nullable Longs by extracting the key's value
 * from each snapshot with PreferenceValueCollector.
 */
package app.stats.flow

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow<T>(
    private val flow: Flow<Preferences>,
    private val key: PreferenceKey<T>
) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(PreferenceValueCollector(collector, key))
    }
}
