/*
 * Turns each Preferences snapshot into a nullable Boolean for the key held by the owning
 * DataStoreBooleanFlow, using the key's default when the value is missing.
 */
package app.challenges.program

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class DataStoreBooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val flow: DataStoreBooleanFlow
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val key = flow.key

        // String keys hold JSON parsed by Gson, so a stored "true" emits true; a missing value, a
        // null parse or an IllegalStateException yields the default.
        val result: Any? = when (key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> try {
                (value[key.key2] as String?)?.let { string ->
                    Gson().fromJson<Any>(string, BooleanTypeToken().type) ?: key.defaultValue
                } ?: key.defaultValue
            } catch (e: IllegalStateException) {
                key.defaultValue
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        // A non-Boolean result, such as a string set, is emitted as null.
        collector.emit(result as? Boolean)
    }
}
