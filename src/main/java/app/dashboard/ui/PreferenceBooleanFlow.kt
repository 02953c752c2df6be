/*
 * Turns a stream of DataStore Preferences into a stream of nullable Booleans for one key. Each
 * collection wraps the downstream collector, which reads the key from every Preferences snapshot,
 * falls back to the key's default and emits the result. The read branches on the key's kind,
 * decoding JSON for string keys.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>,
) : Flow<Boolean?> {

    private class PreferenceBooleanCollector(
        private val collector: FlowCollector<Boolean?>,
        private val key: PreferenceKey<*>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            @Suppress("UNCHECKED_CAST")
            val v: Any? =
                when (key) {
                    is PreferenceKey.GenericKey<*> -> {
                        value[key.key as Preferences.Key<Boolean>]
                            ?: key.defaultValue
                    }
                    is PreferenceKey.StringKey<*> -> {
                        // Values of this key are stored as JSON
                        try {
                            value[key.key as Preferences.Key<String>]?.let {
                                // JSON text true gives true; a JSON null decodes to null and falls
                                // back to the default, as does a missing entry.
                                Gson().fromJson<Boolean>(it, object : TypeToken<Boolean>() {}.type)
                                    ?: key.defaultValue
                            } ?: key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        value[key.key]
                            ?: key.defaultValue
                    }
                }
            // A default or stored value that is not a Boolean, such as a string set, is emitted as
            // null.
            collector.emit(v as? Boolean)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(PreferenceBooleanCollector(collector, key))
    }
}
