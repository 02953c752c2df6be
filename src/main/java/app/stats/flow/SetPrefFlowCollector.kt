/*
 * Emits the value stored under one key in each Preferences snapshot as a nullable Boolean, reading
 * it directly, as JSON decoded by Gson, or from the string-set key.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class SetPrefFlowCollector(private val collector: FlowCollector<Boolean?>, private val key: PreferenceKey<*>) :
    FlowCollector<Preferences> {

    /**
     * The TypeToken subclass carries the Boolean type argument to Gson at runtime.
     */
    @Suppress("ClassName")
    private class SetTypeToken : TypeToken<Boolean>()

    override suspend fun emit(value: Preferences) {
        val result = when (key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> {
                val gson = Gson()
                // Unreadable stored JSON falls back to the default value
                try {
                    (value[key.key2] as String?)?.let {
                        gson.fromJson<Boolean>(it, SetTypeToken().type)
                    } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        /**
         * Any result that is not a Boolean, or is null, is emitted as null by the safe cast.
         */
        collector.emit(result as? Boolean?)
    }
}
