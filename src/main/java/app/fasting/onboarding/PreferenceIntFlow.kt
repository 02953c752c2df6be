/*
 * Maps each DataStore Preferences snapshot from the upstream flow to the value stored under one
 * key, emitting exactly one Int or null per snapshot. The kind of key decides how the entry is
 * read. A missing entry falls back to that key's default.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PreferenceIntFlow(private val upstream: Flow<Preferences>, private val key: PreferenceKey<*>): Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(PreferenceIntCollector(collector, key))
    }

    private class PreferenceIntCollector(private val collector: FlowCollector<Int?>, private val key: PreferenceKey<*>): FlowCollector<Preferences> {
        /**
         * Subclassing TypeToken keeps the Int type argument at runtime, so Gson knows what type to
         * produce.
         */
        class PreferenceIntTypeToken: TypeToken<Int>()

        override suspend fun emit(value: Preferences) {
            val storedValue = when(key) {
                is PreferenceKey.GenericKey<*> -> {
                    value[key.key] ?: key.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()

                    try {
                        val json = value[key.key2]
                        if (json != null) {
                            // Gson returns null for a JSON null literal, and that case also falls
                            // back to the key's default.
                            gson.fromJson<Int>(json, PreferenceIntTypeToken().type) ?: key.defaultValue
                        } else {
                            key.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[key.key3] ?: key.defaultValue3
                }
            }

            /**
             * The safe cast emits null, rather than throwing, when the stored value or default is
             * not an Int.
             */
            collector.emit(storedValue as? Int)
        }
    }
}
