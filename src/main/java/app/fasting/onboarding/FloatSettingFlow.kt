/*
 * Maps each Preferences snapshot to one nullable float, emitted in the order snapshots arrive. The
 * key held by the outer flow selects the lookup: its variant names the stored entry and the
 * default. StringKey entries hold JSON text that Gson parses into a Float.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatSettingFlow(
    private val upstream: Flow<Preferences>,
    private val preferenceKey: PreferenceKey<*>
) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(FloatSettingCollector(collector, this))
    }

    private class FloatSettingCollector(
        private val collector: FlowCollector<Float?>,
        private val outer: FloatSettingFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Falls back to the key's default when nothing is stored or the JSON can't be read
            val preferenceVal = when (val key = outer.preferenceKey) {
                is PreferenceKey.GenericKey -> {
                    value[key.key] ?: key.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    // A new Gson instance is built for every snapshot that reaches this branch.
                    val gson = Gson()
                    try {
                        val prefString = value[key.key2] as String?
                        if (prefString != null) {
                            // For example, stored text "1.5" gives 1.5f; a JSON null gives null,
                            // which the elvis replaces with the default.
                            gson.fromJson<Float?>(prefString, FloatSettingTypeToken().type)
                                ?: key.defaultValue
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
            // A safe cast: a stored or default value of any type other than Float reaches the
            // collector as null.
            collector.emit(preferenceVal as? Float)

        }

        private class FloatSettingTypeToken : TypeToken<Float>()
    }

}
