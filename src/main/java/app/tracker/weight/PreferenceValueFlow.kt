/*
 * Reads one preference key from each DataStore snapshot and emits it as a nullable Boolean,
 * choosing how to read it by the key's variant.
 */
package app.tracker.weight

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey<*>,
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect {
            when (key) {
                is PreferenceKey.StringKey<*> -> {
                    val attributeStringValue = Gson()
                    // String keys hold JSON text, which Gson parses as a Boolean; a missing value
                    // or a null parse falls back to the key's default, which becomes null unless
                    // it is itself a Boolean.
                    val value: Boolean? = try {
                        it[key.key2]?.let { attribute ->
                            val token = BooleanTypeToken().type
                            attributeStringValue.fromJson(attribute, token) ?: key.defaultValue as? Boolean
                        } ?: key.defaultValue as? Boolean
                    } catch (exception: IllegalStateException) {
                        key.defaultValue as? Boolean
                    }

                    collector.emit(value)
                }
                is PreferenceKey.StringSetKey -> collector.emit((it[key.key3]
                    ?: key.defaultValue3) as? Boolean)
                is PreferenceKey.GenericKey<*> -> collector.emit((it[key.key] ?: key.defaultValue) as? Boolean)
            }
        }
    }
}
