/*
 * Turns each Preferences snapshot into one nullable int for the downstream collector. For each
 * snapshot, the variant of the key kept by the outer flow picks the stored entry and its default.
 * StringKey entries are decoded from JSON with Gson, and IntSettingTypeToken supplies the target
 * type.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntSettingFlow(
    private val upstream: Flow<Preferences>,
    private val preferenceKey: PreferenceKey<*>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntSettingCollector(collector, this))
    }

    /**
     * Keeps the outer flow so it can read the key on every snapshot; each collect call gets its
     * own instance.
     */
    private class IntSettingCollector(
        private val collector: FlowCollector<Int?>,
        private val outer: IntSettingFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Falls back to the key's default when nothing is stored or the JSON can't be read
            val preferenceVal = when (val key = outer.preferenceKey) {
                is PreferenceKey.GenericKey -> {
                    value[key.key] ?: key.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        val prefString = value[key.key2] as String?
                        if (prefString != null) {
                            // A string such as "7" decodes to 7; a decoded null falls back to the
                            // default.
                            gson.fromJson<Int?>(prefString, IntSettingTypeToken().type)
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
            // Only an Int survives the safe cast; anything else, such as a default of another
            // type, is sent as null.
            collector.emit(preferenceVal as? Int)

        }
    }

    private class IntSettingTypeToken : TypeToken<Int>()
}
