/*
 * Exposes a preferences flow as a nullable Boolean flow, and each collection wraps the collector
 * in a SettingCollector that reads this flow's key.
 */
package app.tracker.weight

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingFlow(private val flow: Flow<Preferences>, val key: PreferenceKey<*>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(SettingCollector(collector, this))
    }
}
