/*
 * Maps a DataStore Preferences flow into a flow of nullable spot lists. Each collect wraps the
 * downstream collector in a SpotConfigCollector that is bound to the given key.
 */
package app.sos.base

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpotConfigFlow(
    private val flow: Flow<Preferences>,
    private val preferenceKey: PreferenceKey<*>,
) : Flow<List<PremiumSpotsData>?> {

    override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>?>) {
        flow.collect(SpotConfigCollector(collector, preferenceKey))
    }
}
