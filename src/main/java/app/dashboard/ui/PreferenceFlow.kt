/*
 * Maps each DataStore Preferences snapshot to a nullable Boolean for one PreferenceKey. Generic
 * and string-set keys read their entry directly and fall back to the key's default when it is
 * missing. String keys hold JSON text that Gson parses as a Boolean. A value that is not a
 * Boolean, such as a string set, is emitted as null.
 */
package app.dashboard.ui

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val preference: PreferenceKey<*>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect {
            val value = when (preference) {
                is PreferenceKey.GenericKey -> it[preference.key] ?: preference.defaultValue
                is PreferenceKey.StringKey -> {
                    // Stored as JSON text
                    val gson = Gson()
                    try {
                        val it1 = it[preference.key2] as String?
                        if (it1 != null)
                            gson.fromJson(it1, object: TypeToken<Boolean>(){}.type) ?: preference.defaultValue
                        else
                            preference.defaultValue
                    } catch (e: IllegalStateException) {
                        preference.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> it[preference.key3] ?: preference.defaultValue
            }
            collector.emit(value as? Boolean)
        }
    }
}
