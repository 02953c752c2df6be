/*
 * Turns a flow of DataStore Preferences snapshots into a flow of nullable Booleans by reading one
 * PreferenceKey from each snapshot. collect wraps the downstream collector in KeyedBoolCollector
 * and passes it upstream, so every snapshot goes through emit, which picks a lookup by the key's
 * subtype and emits exactly one value.
 */
package app.tracker.weight

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedBoolFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {

    class KeyedBoolCollector(
        private val collector: FlowCollector<Boolean?>,
        private val key: PreferenceKey<*>
    ) : FlowCollector<androidx.datastore.preferences.core.Preferences> {

        class BooleanTypeToken : TypeToken<Boolean>()

        override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
            /**
             * Whichever branch runs, a result that is not a Boolean, such as a string set, is
             * emitted as null instead of causing a cast failure.
             */
            val result: Any? =
                when (key) {
                    is PreferenceKey.GenericKey<*> -> {
                        value[key.key] ?: key.defaultValue
                    }
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        // Stored as a JSON string; the default is used when it is absent
                        try {
                            val pressureJson = value[key.key2] as String?
                            if (pressureJson != null) {
                                val boolType = BooleanTypeToken().type
                                // A stored string true parses to true, while a stored JSON null
                                // parses to null and falls back to defaultValue.
                                gson.fromJson(pressureJson, boolType) ?: key.defaultValue
                            } else
                                key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        value[key.key3] as Set<String>? ?: key.defaultValue3
                    }
                }
            (result as? Boolean)
                .also { collector.emit(it) }
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        upstream.collect(KeyedBoolCollector(collector, key))
}
