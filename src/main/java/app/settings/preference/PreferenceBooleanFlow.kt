/*
 * For each Preferences snapshot the upstream flow emits, looks up one key and emits its value as a
 * nullable Boolean, one emission per snapshot. The when on the key's subtype picks how the value
 * is read: GenericKey and StringSetKey use a direct lookup, each with its own default, and
 * StringKey parses JSON text through Gson.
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

class PreferenceBooleanFlow(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect {
            val kv = when(key) {
                is GenericKey -> it[key.key] ?: key.defaultValue
                is StringKey -> {
                    val gson = Gson()

                    // A missing or unreadable JSON value falls back to the key's default
                    try {
                        // The token tells Gson to parse the text as a Boolean, so stored "true"
                        // yields true.
                        gson.fromJson(it[key.key2], BooleanFourthTypeToken().type) ?: key.defaultValue
                    } catch (e : IllegalStateException) {
                        key.defaultValue
                    } catch (e : JsonSyntaxException) {
                        key.defaultValue
                    }
                }
                is StringSetKey -> it[key.key3] ?: key.defaultValue3
            }
            // The safe cast turns null or any non-Boolean value into a null emission instead of
            // throwing.
            collector.emit(kv as? Boolean)
        }
    }
}
