/*
 * A cold Flow of Boolean? settings. Each collect runs source through a new SettingBooleanCollector
 * that reads preferenceKey.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingBooleanFlow(
    private val source: Flow<Preferences>,
    val preferenceKey: PreferenceKey<*>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(SettingBooleanCollector(collector, this))
    }
}
