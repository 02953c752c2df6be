package app.stats.flow

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class StreakBoolCollector(private val downstream: FlowCollector<Boolean?>, private val parent: StreakBoolFlow): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Every branch's result goes through as? Boolean. A value of any other type reaches
        // downstream as null rather than throwing.
        downstream.emit(when(val key = parent.key) {
            is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
            // stored as JSON; a missing or unreadable value falls back to the default
            is PreferenceKey.StringKey<*> -> try {
                // Gson gives null for a null string, so an absent entry also takes defaultValue.
                Gson().fromJson<Boolean>(value[key.key2], object: TypeToken<Boolean>() {}.type) ?: key.defaultValue
            } catch(ex: IllegalStateException) {
                key.defaultValue
            } catch(ex: JsonSyntaxException) {
                // Malformed or non-boolean JSON also falls back to the default.
                key.defaultValue
            }
            is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
        } as? Boolean)
    }
}
