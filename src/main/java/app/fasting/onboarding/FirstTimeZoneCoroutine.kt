/*
 * Records the device's default time-zone ID once. It reads the firstTimeZoneIdSet flag from
 * DataStore, falling back to the key's default when it is unset. Only if that flag is false, it
 * stores the current zone ID under latestTimeZoneId and sets the flag to true.
 */
package app.fasting.onboarding

import com.brivirel.fasting.tracker.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.util.TimeZone

suspend fun MainActivity.setFirstTimeZone() {
    val store = dataStore
    val firstTimeZone = store.keys.firstTimeZoneIdSet
    Timber.d("Reading ${firstTimeZone.key.name} from DataStore")
    val isTimeZoneLoggedFlow =
        store.dataStore.data.map { preferences -> preferences[firstTimeZone.key] ?: firstTimeZone.defaultValue }
            .flowOn(Dispatchers.IO)
    val isTimeZoneLogged = isTimeZoneLoggedFlow.first()!!
    if (isTimeZoneLogged.not()) {
        val keyTimeZone = store.keys.latestTimeZoneId
        val timeZone = TimeZone.getDefault().id
        store.putValue(keyTimeZone, timeZone)
        // The flag is written after the zone ID, so a run interrupted between the two writes
        // leaves the flag false and the ID is written again next time.
        store.putValue(firstTimeZone, true)
    }
}
