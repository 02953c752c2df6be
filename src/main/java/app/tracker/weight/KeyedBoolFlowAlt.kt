/*
 * Maps each DataStore Preferences snapshot from the upstream flow to one nullable Boolean read
 * through a single PreferenceKey. collect gives the upstream a fresh KeyedBoolCollectorAlt around
 * the downstream collector, so no state survives between collections, and its emit runs once per
 * snapshot, choosing the lookup by key subtype and using the key's defaults when nothing is
 * stored.
 */
package app.tracker.weight

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedBoolFlowAlt(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {

    class KeyedBoolCollectorAlt(
        private val collector: FlowCollector<Boolean?>,
        private val key: PreferenceKey<*>
    ) : FlowCollector<androidx.datastore.preferences.core.Preferences> {

        class BoolTypeToken : TypeToken<Boolean>()

        override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
            /**
             * Whichever branch runs, a result that is not a Boolean, such as a string set, reaches
             * the downstream collector as null rather than throwing.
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
                                val boolType = BoolTypeToken().type
                                // A stored string false parses to false, and a stored JSON null
                                // gives null, so defaultValue is used.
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
        upstream.collect(KeyedBoolCollectorAlt(collector, key))
}
