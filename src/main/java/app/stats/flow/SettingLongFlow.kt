/*
 * A cold Flow of Long? settings. Each collect runs source through a new SettingLongCollector that
 * reads preferenceKey.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingLongFlow(
    private val source: Flow<Preferences>,
    val preferenceKey: PreferenceKey<*>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(SettingLongCollector(collector, this))
    }
}
