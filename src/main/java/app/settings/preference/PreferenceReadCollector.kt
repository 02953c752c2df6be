/*
 * Maps each Preferences snapshot to one nullable Boolean for the downstream collector, choosing
 * the lookup by the key's subtype. Generic and string-set keys read their entry and fall back to
 * the key's default when it is absent. String keys hold JSON text, which Gson parses as Boolean?;
 * a missing entry, a null parse result or a parse error all fall back to the default. The value
 * from any branch is then narrowed, so only a Boolean goes downstream unchanged.
 */
package app.settings.preference

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class PreferenceReadCollector(
    private val collector: FlowCollector<Boolean?>,
    private val key: PreferenceKey<*>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = when (key) {
            is GenericKey -> value[key.key] ?: key.defaultValue
            is StringKey -> {
                val gson = Gson()
                try {
                    val json = value[key.key2]
                    if (json != null) {
                        // The anonymous TypeToken subclass keeps Boolean? at runtime; JSON "true"
                        // parses to true, and JSON null gives null, which falls through to the
                        // default.
                        gson.fromJson<Any?>(
                            json,
                            object : TypeToken<Boolean?>() {}.type,
                        ) ?: key.defaultValue
                    } else key.defaultValue
                } catch (e: JsonSyntaxException) {
                    key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        // Anything that is not a Boolean is passed on as null
        if (result is Boolean) {
            collector.emit(result)
        } else {
            // For example, a GenericKey whose entry is missing and whose default is not a Boolean
            // emits null here.
            collector.emit(null)
        }
    }
}
