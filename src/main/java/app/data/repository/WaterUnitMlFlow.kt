/*
 * Turns a DataStore Preferences flow into a Flow<Boolean?> that emits once per upstream emission,
 * reading the value behind preferenceKey. collect wraps the downstream collector in a private
 * collector that performs the lookup. A missing entry falls back to the key's default, and any
 * result that is not a Boolean, such as a string set, is emitted as null.
 */
package app.data.repository

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaterUnitMlFlow(private val upstream: Flow<Preferences>, private val preferenceKey: PreferenceKey<*>) :
    Flow<Boolean?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(UnitMlFlowCollector(collector, this))
    }

    @InternalCoroutinesApi
    private class UnitMlFlowCollector(private val collector: FlowCollector<Boolean?>, private val outer: WaterUnitMlFlow) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val typedEntry = when (val key = outer.preferenceKey) {
                is PreferenceKey.GenericKey<*> -> (value[key.key] ?: key.defaultValue)
                is PreferenceKey.StringKey -> try {
                    val gson = Gson()
                    // A stored string is parsed as JSON into a Boolean. Only an
                    // IllegalStateException falls back to the default; other exceptions propagate
                    // to the collector.
                    value[key.key2]?.let { gson.fromJson<Boolean>(it, object : TypeToken<Boolean>() {}.type) }
                        ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
                is PreferenceKey.StringSetKey -> {
                    (value[key.key3] ?: key.defaultValue3)
                }
            }
            collector.emit(typedEntry as? Boolean)
        }
    }
}
