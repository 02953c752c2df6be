/*
 * Maps every preferences snapshot from upstream to one nullable Boolean read through the given
 * key. Direct keys are looked up as-is, string keys hold JSON decoded with Gson, and an absent
 * entry uses the key's default.
 */
package app.velralio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.data.preferences.PreferenceKey

class LtoActiveFlow<T>(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val settings: PreferenceKey<T, *>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(object : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                // The trailing safe cast turns any result that is not a Boolean, including a
                // non-Boolean default, into null instead of throwing.
                val type: Boolean? = when (val outerFlow = settings) {
                    is PreferenceKey.GenericKey -> value[outerFlow.key] ?: outerFlow.defaultValue
                    is PreferenceKey.StringKey -> {
                        val gson = Gson()
                        try {
                            val json = value[outerFlow.key]
                            if (json != null) {
                                // Example: stored text "false" decodes to false; the JSON literal
                                // null decodes to null, so the default is used.
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                                    ?: outerFlow.defaultValue
                            } else {
                                outerFlow.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            outerFlow.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[outerFlow.key] ?: outerFlow.defaultValue
                } as? Boolean

                collector.emit(type)
            }
        })
    }
}
