/*
 * Turns a flow of DataStore Preferences snapshots into a flow of nullable Floats by reading one
 * PreferenceKey from each snapshot. collect wraps the downstream collector in KeyedFloatCollector
 * and passes it upstream, so every snapshot goes through emit, which picks a lookup by the key's
 * subtype and emits exactly one value.
 */
package app.tracker.weight

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedFloatFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Float?> {

    class KeyedFloatCollector(
        private val collector: FlowCollector<Float?>,
        private val key: PreferenceKey<*>
    ) : FlowCollector<androidx.datastore.preferences.core.Preferences> {

        class FloatTypeToken : TypeToken<Float>()

        override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
            /**
             * Whichever branch runs, a result that is not a Float, such as a string set or a
             * Double, is emitted as null instead of causing a cast failure.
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
                                val floatType = FloatTypeToken().type
                                // A stored string 72.5 parses to 72.5f, while a stored JSON null
                                // parses to null and falls back to defaultValue.
                                gson.fromJson(pressureJson, floatType) ?: key.defaultValue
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
            (result as? Float)
                .also { collector.emit(it) }
        }
    }

    override suspend fun collect(collector: FlowCollector<Float?>) =
        upstream.collect(KeyedFloatCollector(collector, key))
}
