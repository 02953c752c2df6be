/*
 * Maps each Preferences snapshot from upstream to a nullable Boolean read under key, emitting one
 * value per snapshot in order. collect hands the downstream collector to FivePreferenceCollector,
 * which reads key from the flow it holds, so each collect call runs its own upstream collection.
 */
package app.fasting.jobs.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class FivePreferenceFlow(
    val upstream: Flow<Preferences>,
    val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(FivePreferenceCollector(collector, this))
    }

    class FivePreferenceCollector(
        val collector: FlowCollector<Boolean?>,
        val flow: FivePreferenceFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val prefs = value
            val key = flow.key
            // The branch depends on the kind of PreferenceKey, and each branch falls back to a
            // default when nothing is stored.
            val result = when (key) {
                is PreferenceKey.GenericKey<*> -> prefs[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    //return a default value if the preference does not exist yet instead
                    // of it throwing an error
                    val gson = Gson()
                    try {
                        (prefs[key.key2] as String?)?.let {
                            // The stored text is parsed as JSON, so "true" gives true, while the
                            // JSON literal null gives null and so the default.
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

            // The safe cast turns any result that is not a Boolean into null, so an emission never
            // throws here.
            collector.emit(result as? Boolean?)
        }
    }
}
