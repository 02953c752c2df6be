/*
 * Maps each DataStore Preferences snapshot from the upstream flow to the value stored under one
 * key, emitting exactly one Boolean or null per snapshot. The kind of key decides how the entry is
 * read. A missing entry falls back to that key's default.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PreferenceBoolFlow(private val upstream: Flow<Preferences>, private val key: PreferenceKey<*>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(PreferenceBoolCollector(collector, key))
    }

    private class PreferenceBoolCollector(private val collector: FlowCollector<Boolean?>, private val key: PreferenceKey<*>): FlowCollector<Preferences> {
        /**
         * Subclassing TypeToken keeps the Boolean type argument at runtime, so Gson knows what
         * type to produce.
         */
        class PreferenceBoolTypeToken: TypeToken<Boolean>()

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
                            gson.fromJson<Boolean>(json, PreferenceBoolTypeToken().type) ?: key.defaultValue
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
             * not a Boolean.
             */
            collector.emit(storedValue as? Boolean)
        }
    }
}
