/*
 * Turns a stream of Preferences snapshots into a stream of nullable Floats read under one
 * PreferenceKey. Each snapshot reaches a PreferenceFloatCollector, which reads the entry according
 * to the key kind. A missing entry falls back to the key's default. The collector emits the value
 * when it is a Float and null otherwise.
 */
package app.sos.weightloss

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceFloatFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) {
        source.collect(
            PreferenceFloatCollector(collector, this@PreferenceFloatFlow)
        )
    }

    @Suppress("UNCHECKED_CAST")
    class PreferenceFloatCollector(
        private val collector: FlowCollector<Float?>,
        private val owner: PreferenceFloatFlow
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val result: Any? = when (val key = owner.key) {
                is PreferenceKey.GenericKey<*> -> {
                    val prefKey = key.key as Preferences.Key<Float>
                    // The key's default replaces an entry that is absent from the snapshot.
                    value[prefKey] ?: key.defaultValue
                }

                is PreferenceKey.StringKey<*> -> {
                    val prefKey: Preferences.Key<String> = key.key2
                    val string = value[prefKey]
                    if (string != null) {
                        try {
                            // A stored string is parsed as JSON; a null parse result or an
                            // IllegalStateException gives the key's default.
                            Gson().fromJson<Float>(string, FloatTypeToken().type)
                                ?: key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    } else {
                        key.defaultValue
                    }
                }

                is PreferenceKey.StringSetKey -> {
                    val prefKey: Preferences.Key<Set<String>> = key.key3
                    // A Set<String> read here is not a Float, so it leads to a null emission
                    // below.
                    value[prefKey] ?: key.defaultValue3
                }
            }
            // The as? cast maps every non-Float result to null instead of throwing.
            collector.emit(result as? Float)
        }

        private class FloatTypeToken : TypeToken<Float>()
    }
}
