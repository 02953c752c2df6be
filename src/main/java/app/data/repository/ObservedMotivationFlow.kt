/*
 * Turns each stored preferences snapshot into a nullable Float for one key, so callers can observe
 * that value as a Flow. Each call to collect subscribes to the upstream preferences flow and wraps
 * the caller's collector. For every snapshot, the wrapper picks a read path based on the key's
 * variant and falls back to the key's default. It then forwards the result downstream.
 */
package app.data.repository

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedMotivationFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    private val source: PreferenceKey<*>)
    : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) =
        upstream.collect(ObservedMotivationCollector(collector))

    /**
     * A new instance is created for each collect call, and it reads the outer `source` key, so no
     * state is shared between collectors.
     */
    inner class ObservedMotivationCollector(private val downstream: FlowCollector<Float?>) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
        override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
            // read the stored value for the key, falling back to the key's default
            val valueOfSource: Any? = when (source) {
                is PreferenceKey.GenericKey -> value[source.key] ?: source.defaultValue
                is PreferenceKey.StringKey -> try {
                    // A stored string is parsed as JSON into a Float, and a null parse result also
                    // falls back to the default.
                    val readStringValue = value[source.key2]
                    if (readStringValue != null) Gson().fromJson<Float>(readStringValue, object : TypeToken<Float>() {}.type)
                            ?: source.defaultValue
                    else source.defaultValue
                } catch (e: IllegalStateException) {
                    source.defaultValue
                }
                is PreferenceKey.StringSetKey -> value[source.key3] ?: source.defaultValue3
            }
            // The safe cast sends null downstream for any value that is not a Float, such as a
            // string set.
            downstream.emit(valueOfSource as? Float?)
        }

    }
}
