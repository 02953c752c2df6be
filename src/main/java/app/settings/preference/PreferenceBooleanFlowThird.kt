/*
 * Turns each Preferences snapshot from the upstream flow into one nullable Boolean emission for
 * the given key. The key's subtype decides how the value is read: StringKey values are parsed from
 * JSON with Gson and fall back to defaultValue, while GenericKey and StringSetKey values are
 * looked up directly with their own defaults.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import androidx.datastore.preferences.core.Preferences

class PreferenceBooleanFlowThird(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect {
            val kv = when(key) {
                is GenericKey -> it[key.key] ?: key.defaultValue
                is StringKey -> {
                    val gson = Gson()

                    // A missing or unreadable JSON value falls back to the key's default
                    try {
                        // The token supplies Gson's target type, so stored "true" parses to true.
                        gson.fromJson(it[key.key2], BooleanThirdTypeToken().type) ?: key.defaultValue
                    } catch (e : IllegalStateException) {
                        key.defaultValue
                    } catch (e : JsonSyntaxException) {
                        key.defaultValue
                    }
                }
                is StringSetKey -> it[key.key3] ?: key.defaultValue3
            }
            // The safe cast emits null for null or any non-Boolean value, so the flow keeps
            // running.
            collector.emit(kv as? Boolean)
        }
    }
}
