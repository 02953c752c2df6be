/*
 * Maps each Preferences snapshot to the value stored under the parent flow's key, branching on the
 * key's kind, and emits it downstream. PrefLongFlow creates a new one on every collect call.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class PrefLongCollector(private val downstream: FlowCollector<Long?>, private val parent: PrefLongFlow): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The as? Long cast does not widen numbers, so a stored Int 5 is emitted as null, not 5L.
        downstream.emit(when(val key = parent.key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            // stored as JSON; a missing or unreadable value falls back to the default
            is PreferenceKey.StringKey<*> -> try {
                Gson().fromJson<Long>(value[key.key2], object: TypeToken<Long>() {}.type) ?: key.defaultValue
            } catch(ex: IllegalStateException) {
                key.defaultValue
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        } as? Long)
    }
}
