/*
 * Emits one nullable Boolean for every preferences snapshot upstream produces, reading it through
 * the given key. Generic keys read the entry directly, string keys read key2 and decode its JSON
 * with Gson, and string-set keys read key3 with defaultValue3 as fallback.
 */
package app.velralio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.data.preferences.PreferenceKey

class LtoVariantBoolFlow(
    private val flow: Flow<androidx.datastore.preferences.core.Preferences>,
    private val settings: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(object : FlowCollector<androidx.datastore.preferences.core.Preferences> {
            override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
                // Whatever the branch yields, a value that is not a Boolean comes out as null
                // because of the safe cast.
                val v: Boolean? = when (val outerFlow = settings) {
                    is PreferenceKey.GenericKey<*> -> value[outerFlow.key] ?: outerFlow.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            val json = value[outerFlow.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                                    ?: outerFlow.defaultValue
                            } else {
                                outerFlow.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // Only IllegalStateException from the lookup or decoding is mapped to
                            // the default here.
                            outerFlow.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[outerFlow.key3] ?: outerFlow.defaultValue3
                } as? Boolean

                collector.emit(v)
            }
        })
    }
}
