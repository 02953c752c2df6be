/*
 * Maps each datastore Preferences snapshot to one nullable boolean read through the given
 * PreferenceKey, forwarding exactly one value per upstream emission to the downstream collector.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingBooleanFlow(
    val source: Flow<androidx.datastore.preferences.core.Preferences>,
    val setting: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        source.collect(SettingBooleanCollector(collector))

    private inner class SettingBooleanCollector(
        private val collector: FlowCollector<Boolean?>
    ) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
        override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
            // Each key kind has its own lookup, and a missing entry falls back to that key's
            // default (defaultValue, or defaultValue3 for StringSetKey).
            val booleanValue = when(setting){
                is PreferenceKey.GenericKey ->{
                    value[setting.key] ?: setting.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    val type = object : TypeToken<Boolean>() {}.type
                    try {
                        // StringKey keeps JSON text under key2, which Gson parses as a Boolean;
                        // absent text, a JSON null or an IllegalStateException all yield
                        // defaultValue.
                        val jsonValue = value[setting.key2]
                        if (jsonValue != null) {
                            gson.fromJson<Boolean>(jsonValue, type) ?: setting.defaultValue
                        } else {
                            setting.defaultValue
                        }
                    } catch (ignore: IllegalStateException) {
                        setting.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[setting.key3] ?: setting.defaultValue3
                }
            }
            // The safe cast turns any result that is not a Boolean into null instead of throwing,
            // so downstream receives null in that case.
            collector.emit(booleanValue as? Boolean)
        }
    }
}
