/*
 * Reads the start-tracking preference once from DataStore on the IO dispatcher and returns it as a
 * Boolean, decoding the stored value by the key's kind and using the key's default when the value
 * is missing.
 */
package app.tracker.weight

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

suspend fun WeightViewModel.isStartTracking(): Boolean {
    val key: PreferenceKey<*> = dataStore.keys.startTracking
    Timber.d("Reading ${dataStore.keys.startTracking.key.name} from DataStore")
    return dataStore.run {
        this.dataStore.data
            .map { prefs ->
                val value = when (key) {
                    is PreferenceKey.GenericKey<*> -> prefs[key.key] ?: key.defaultValue

                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            // String keys hold JSON text that is parsed as a Boolean; a missing
                            // entry, a null parse result or an IllegalStateException gives the
                            // default instead.
                            prefs[key.key2]?.let {
                                gson.fromJson<Boolean>(
                                    it,
                                    object : TypeToken<Boolean>() {}.type
                                ) ?: key.defaultValue
                            } ?: key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }

                    is PreferenceKey.StringSetKey -> prefs[key.key3] ?: key.defaultValue3
                }
                // Any value that is not a Boolean becomes null here, and the !! on the next step
                // then throws instead of returning.
                value as? Boolean
            }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()
    }
}
