/*
 * Converts each Preferences snapshot from upstream into a nullable Boolean found under key and
 * emits it, one output per snapshot. collect passes the downstream collector into
 * StartEatingPreferenceCollector, which reaches key through the flow it was given, and each
 * collect call begins its own collection of upstream.
 */
package app.fasting.jobs.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StartEatingPreferenceFlow(
    val upstream: Flow<Preferences>,
    val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(StartEatingPreferenceCollector(collector, this))
    }

    class StartEatingPreferenceCollector(
        val collector: FlowCollector<Boolean?>,
        val flow: StartEatingPreferenceFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val prefs = value
            val key = flow.key
            // Which preference entry is read, and which default is used, follows from the kind of
            // PreferenceKey.
            val result = when (key) {
                is PreferenceKey.GenericKey<*> -> prefs[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    //return a default value if the preference does not exist yet instead
                    // of it throwing an error
                    val gson = Gson()
                    try {
                        (prefs[key.key2] as String?)?.let {
                            // The string is read as JSON: for example "true" gives true, while
                            // "null" makes fromJson return null, so the default is used.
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

            // The safe cast sends null downstream whenever the result is not a Boolean, instead of
            // throwing.
            collector.emit(result as? Boolean?)
        }
    }
}
