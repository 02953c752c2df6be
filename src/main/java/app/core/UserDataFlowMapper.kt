/*
 * Maps each Preferences snapshot from upstream to the string stored under the given key, emitting
 * null whenever that key is absent.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import androidx.datastore.preferences.core.Preferences

internal class UserDataFlowMapper(
    private val upstream: Flow<Preferences>,
    private val userData: PreferenceKey<String>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            collector.emit(it[userData.stringKey])
        }
    }
}
