/*
 * Reads one key's value from each Preferences snapshot, using the key's default when absent, and
 * emits it downstream as a Long or null.
 */
package app.stats.flow

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class PreferenceValueCollector(
    private val collector: FlowCollector<Long?>,
    private val key: PreferenceKey<*>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Each key kind reads its own stored field and default; the result stays untyped until the
        // cast below.
        val preferenceValue = when (key) {
            is PreferenceKey.GenericKey -> value[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey -> {
                // Stored as JSON; a failed read falls back to the default
                try {
                    value[key.key2]?.let {
                        // A stored JSON null also falls back to the default.
                        Gson().fromJson<Long>(it, LongTypeToken().type) ?: key.defaultValue
                    } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        }
        // Any value that is not a Long, such as a string set, is emitted as null.
        collector.emit(preferenceValue as? Long)
    }
}
