/*
 * Reads a nullable Boolean from each Preferences snapshot that upstream emits, under the key given
 * at construction, and emits it downstream in the same order. collect wraps the downstream
 * collector in HalfFastingPreferenceCollector, which looks up key through its flow reference;
 * every collect call starts a separate upstream collection.
 */
package app.fasting.jobs.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class HalfFastingPreferenceFlow(
    val upstream: Flow<Preferences>,
    val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(HalfFastingPreferenceCollector(collector, this))
    }

    class HalfFastingPreferenceCollector(
        val collector: FlowCollector<Boolean?>,
        val flow: HalfFastingPreferenceFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val prefs = value
            val key = flow.key
            // The kind of PreferenceKey chooses where the value is read from, with a default used
            // whenever the entry is missing.
            val result = when (key) {
                is PreferenceKey.GenericKey<*> -> prefs[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    //return a default value if the preference does not exist yet instead
                    // of it throwing an error
                    val gson = Gson()
                    try {
                        (prefs[key.key2] as String?)?.let {
                            // Gson decodes the stored string as JSON: "false" yields false, and
                            // "null" yields null, so the default applies instead.
                            gson.fromJson<Any?>(it, object : TypeToken<Boolean?>() {}.type)
                                ?: key.defaultValue
                        } ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    prefs[key.key3] ?: key.defaultValue3
                }
            }

            // Results of any other type, including a non-Boolean default, are emitted as null
            // because of the safe cast.
            collector.emit(result as? Boolean?)
        }
    }
}
