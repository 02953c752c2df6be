/*
 * Emits each Preferences snapshot's value for one key as a nullable Boolean, reading it by key
 * kind: directly, as Gson-decoded JSON, or from the string-set key.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlowCollector(private val collector: FlowCollector<Boolean?>, private val key: PreferenceKey<*>) :
    FlowCollector<Preferences> {

    /**
     * Subclassing TypeToken keeps the Boolean type argument available to Gson at runtime.
     */
    @Suppress("ClassName")
    private class BooleanTypeToken : TypeToken<Boolean>()

    override suspend fun emit(value: Preferences) {
        val result = when (key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> {
                val gson = Gson()
                // Unreadable stored JSON falls back to the default value
                try {
                    (value[key.key2] as String?)?.let {
                        gson.fromJson<Boolean>(it, BooleanTypeToken().type)
                    } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        /**
         * The safe cast turns any result that is not a Boolean, or is null, into a null emission.
         */
        collector.emit(result as? Boolean?)
    }
}
