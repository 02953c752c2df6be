/*
 * Maps each preferences snapshot to a nullable Boolean for the owning SettingFlow's key, reading
 * the entry that the key's kind selects.
 */
package app.tracker.weight

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class SettingCollector(private val collector: FlowCollector<Boolean?>, private val flow: SettingFlow) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val item: Any? = when (val key = flow.key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> {
                try {
                    val text = value[key.key2]
                    // A missing string skips Gson and gives the default, as does an
                    // IllegalStateException while parsing.
                    text?.let { Gson().fromJson<Any>(text, BooleanTypeTokenAlt().type) } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        // Anything that is not a Boolean, including null, is emitted as null instead of failing a
        // cast.
        collector.emit(item as? Boolean)
    }
}
