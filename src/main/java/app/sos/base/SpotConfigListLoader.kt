/*
 * Reads the current spot list once from the owner activity's DataStore. It chains SpotConfigFlow
 * and NonNullSpotConfigFlow, then takes the first snapshot.
 */
package app.sos.base

import com.brivirel.fasting.data.preferences.PremiumSpotsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class SpotConfigListLoader(private val owner: BasePremiumSpotActivity<*, *>) {

    suspend fun load(): List<PremiumSpotsData> {
        val dataStore = owner.dataStore
        val key = owner.dataStore.keys.spotData
        Timber.d("Reading ${key.key2.name} from DataStore")
        // flowOn moves the DataStore read and the JSON parse onto the IO dispatcher. first()
        // returns after one snapshot and cancels upstream, and a null list surfaces here as an
        // exception.
        return NonNullSpotConfigFlow(SpotConfigFlow(dataStore.dataStore.data, key))
            .flowOn(Dispatchers.IO)
            .first()
    }
}
