/*
 * Returns true only when the challenge DAO counts exactly one challenge and the premium preference
 * reads false. The count is checked first, so DataStore is read only in that case. The preference
 * is read once, on the IO dispatcher, and decoded according to which PreferenceKey subtype the
 * premium key is.
 */
package app.challenges

import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

class SubAfterFirstChallengeCheck(
    private val repository: ChallengesRepository
) {
    suspend fun check(): Boolean {
        // Zero, two or more stored challenges all return false at once.
        if (repository.challengesDao.getChallengeCount() != 1) {
            return false
        }
        val preferences = repository.dataStore
        val key = preferences.keys.premium
        Timber.d("Reading ${key.key.name} from DataStore")
        val preferenceKey: PreferenceKey<*> = key
        // first() takes the current preferences snapshot and stops collecting, so check does not
        // keep observing later changes.
        val stored = preferences.dataStore.data
            .map { prefs ->
                val value: Any? = when (preferenceKey) {
                    is GenericKey<*> -> prefs[preferenceKey.key] ?: preferenceKey.defaultValue
                    is StringKey<*> -> {
                        // Stored as a JSON string
                        val gson = Gson()
                        // A missing value, a JSON null or an IllegalStateException during parsing
                        // all fall back to defaultValue.
                        try {
                            val json = prefs[preferenceKey.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                                    ?: preferenceKey.defaultValue
                            } else {
                                preferenceKey.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            preferenceKey.defaultValue
                        }
                    }
                    is StringSetKey -> prefs[preferenceKey.key3] ?: preferenceKey.defaultValue3
                }
                // as? gives null for any value that is not a Boolean.
                value as? Boolean
            }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()
        // The stored flag is inverted: for example, a stored JSON "false" parses to false, so
        // check returns true.
        return !stored
    }
}
