/*
 * Cold Flow<Boolean?> over Preferences: each collect starts a new collection of the source and
 * passes every snapshot through its own ReceiverPreferenceReadCollector, so collections share no
 * state.
 */
package app.settings.preference

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceiverPreferenceReadFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>,
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(ReceiverPreferenceReadCollector(collector, key))
    }
}
