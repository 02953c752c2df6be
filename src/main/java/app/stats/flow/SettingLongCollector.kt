/*
 * Maps each Preferences snapshot to the Long? setting stored under the owning flow's key and emits
 * it downstream. When the entry is missing, the key's defaults are used.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey

import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class SettingLongCollector(
    private val collector: FlowCollector<Long?>,
    private val flow: SettingLongFlow,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Direct keys read the value as stored, string keys are parsed from JSON, and string-set
        // keys yield a set, which is emitted as null.
        val result: Any? = when (val key = flow.preferenceKey) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey<*> -> {
                val gson = Gson()
                try {
                    (value[key.key2] as String?)?.let {
                        // A stored "42" parses to 42L and is emitted as 42.
                        val list: Long? = gson.fromJson(it, LongTypeToken().type)
                        list ?: key.defaultValue
                    } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> (value[key.key3] as Set<String>?) ?: key.defaultValue3
        }
        // A stored value of another type is emitted as null.
        collector.emit(result as? Long)
    }
}
