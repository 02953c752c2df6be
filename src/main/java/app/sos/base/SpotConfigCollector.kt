/*
 * Turns each DataStore Preferences snapshot into a spot list for the given key and forwards it
 * downstream. The branch taken depends on the kind of key, and each branch falls back to that
 * key's default value.
 */
package app.sos.base

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class SpotConfigCollector(
    private val collector: FlowCollector<List<PremiumSpotsData>?>,
    private val preferenceKey: PreferenceKey<*>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The branch result is cast with as?, so any value that is not a List becomes null.
        // Element types are not checked at runtime, so a list of other types would still pass the
        // cast.
        collector.emit(
            when (preferenceKey) {
                is PreferenceKey.GenericKey<*> -> {
                    // The stored value is passed through as is, or the key's default value if the
                    // key has no entry.
                    value[preferenceKey.key] ?: preferenceKey.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    // For this kind of key, key2 holds the list as JSON text, which is parsed into
                    // PremiumSpotsData items.
                    val gson = Gson()
                    try {
                        val json = value[preferenceKey.key2]
                        if (json != null) {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds PremiumSpotsData objects rather than plain maps.
                            val type: Type = object : TypeToken<List<PremiumSpotsData>>() {}.type
                            // Gson can return null, for example for empty text, so null also falls
                            // back to the default.
                            gson.fromJson<List<PremiumSpotsData>>(json, type)
                                ?: preferenceKey.defaultValue
                        } else {
                            preferenceKey.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        preferenceKey.defaultValue
                    } catch (e: JsonParseException) {
                        preferenceKey.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[preferenceKey.key3] ?: preferenceKey.defaultValue3
                }
            } as? List<PremiumSpotsData>,
        )
    }
}
