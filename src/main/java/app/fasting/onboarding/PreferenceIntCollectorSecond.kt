/*
 * Turns each preferences snapshot into a nullable Int for one key, branching on the key kind and
 * parsing string keys from JSON with Gson.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/** Reads [key] from each preferences snapshot and emits it if it is an Int, else null. */
internal class PreferenceIntCollectorSecond(private val collector: FlowCollector<Int?>, private val key: PreferenceKey<*>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val reader = value
        // Because as? Int covers every branch, a set, a non-Int default or any other type is
        // emitted as null.
        val result = when (key) {
            is PreferenceKey.GenericKey -> reader[key.key] ?: key.defaultValue
            is PreferenceKey.StringKey -> {
                val gson = Gson()
                try {
                    // For a stored "12" Gson returns 12. A missing value, a JSON null or an
                    // IllegalStateException yields defaultValue.
                    val str = reader[key.key2] as String?
                    if (str != null) gson.fromJson(str, IntegerTypeTokenSecond().type) ?: key.defaultValue else key.defaultValue
                } catch (ex: IllegalStateException) {
                    key.defaultValue
                }
            }
            is PreferenceKey.StringSetKey -> reader[key.key3] as Set<String>? ?: key.defaultValue3
        } as? Int
        collector.emit(result)
    }
}
