/*
 * Produces one nullable LtoSettings per preferences snapshot from upstream, looked up through the
 * given key. Generic and string-set keys read the stored entry or its default directly, while
 * string keys hold a JSON document that Gson decodes into LtoSettings.
 */
package app.velralio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey

class LtoVariantFlow<T>(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val settings: PreferenceKey<T, *>
) : Flow<LtoSettings?> {
    override suspend fun collect(collector: FlowCollector<LtoSettings?>) {
        flow.collect(object : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                // Any branch result that is not an LtoSettings becomes null through the safe cast.
                val settingsValue: LtoSettings? = when (val outerFlow = settings) {
                    is PreferenceKey.GenericKey -> value[outerFlow.key] ?: outerFlow.defaultValue
                    is PreferenceKey.StringKey -> {
                        val gson = Gson()
                        try {
                            val json = value[outerFlow.key]
                            if (json != null) {
                                // The anonymous TypeToken subclass carries LtoSettings as the
                                // target type; JSON null decodes to null, so defaultValue is used.
                                gson.fromJson<LtoSettings>(
                                    json,
                                    object : TypeToken<LtoSettings>() {}.type
                                ) ?: outerFlow.defaultValue
                            } else {
                                outerFlow.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException from reading or decoding falls back to the
                            // default instead of ending collection.
                            outerFlow.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[outerFlow.key] ?: outerFlow.defaultValue
                } as? LtoSettings

                collector.emit(settingsValue)
            }
        })
    }
}
