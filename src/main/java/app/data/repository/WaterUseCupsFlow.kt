/*
 * Maps each Preferences snapshot from upstream to a single Boolean? read through preferenceKey and
 * emits it downstream. collect hands upstream a private collector holding the downstream collector
 * and this flow. Its emit resolves the key by kind: GenericKey and StringSetKey read the entry or
 * its default, while StringKey decodes stored JSON.
 */
package app.data.repository

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaterUseCupsFlow(private val upstream: Flow<Preferences>, private val preferenceKey: PreferenceKey<*>) :
    Flow<Boolean?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(UseCupsFlowCollector(collector, this))
    }

    @InternalCoroutinesApi
    private class UseCupsFlowCollector(private val collector: FlowCollector<Boolean?>, private val outer: WaterUseCupsFlow) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val typedEntry = when (val key = outer.preferenceKey) {
                is PreferenceKey.GenericKey<*> -> (value[key.key] ?: key.defaultValue)
                is PreferenceKey.StringKey -> try {
                    val gson = Gson()
                    // A missing string gives the key's default, and so does an
                    // IllegalStateException from parsing. Any other exception escapes to the
                    // collector.
                    value[key.key2]?.let { gson.fromJson<Boolean>(it, object : TypeToken<Boolean>() {}.type) }
                        ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
                is PreferenceKey.StringSetKey -> {
                    (value[key.key3] ?: key.defaultValue3)
                }
            }
            // The safe cast turns anything that is not a Boolean, including a set or a null
            // default, into null.
            collector.emit(typedEntry as? Boolean)
        }
    }
}
