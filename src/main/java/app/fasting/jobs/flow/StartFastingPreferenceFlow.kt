/*
 * Emits, for each Preferences snapshot from upstream, the nullable Boolean stored under key,
 * keeping the order of the snapshots. collect wraps the downstream collector in
 * StartFastingPreferenceCollector, which fetches key through its reference to this flow;
 * collecting the flow again starts a new upstream collection.
 */
package app.fasting.jobs.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StartFastingPreferenceFlow(
    val upstream: Flow<Preferences>,
    val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(StartFastingPreferenceCollector(collector, this))
    }

    class StartFastingPreferenceCollector(
        val collector: FlowCollector<Boolean?>,
        val flow: StartFastingPreferenceFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val prefs = value
            val key = flow.key
            // Each kind of PreferenceKey reads its own entry and supplies its own default when
            // that entry is absent.
            val result = when (key) {
                is PreferenceKey.GenericKey<*> -> prefs[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    //return a default value if the preference does not exist yet instead
                    // of it throwing an error
                    val gson = Gson()
                    try {
                        (prefs[key.key2] as String?)?.let {
                            // Decoding is JSON, so the stored text "false" gives false; the text
                            // "null" gives null, which falls through to the default.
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

            // Because the cast is safe, any result that is not a Boolean reaches the collector as
            // null.
            collector.emit(result as? Boolean?)
        }
    }
}
