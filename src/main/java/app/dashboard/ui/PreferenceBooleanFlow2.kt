/*
 * Maps each DataStore Preferences snapshot to a nullable Boolean for one PreferenceKey:
 * PreferenceCollector picks the read by key kind, decoding StringKey text as JSON with Gson, and
 * emits one value per snapshot.
 */
package app.dashboard.ui

import app.data.preferences.PreferenceKey
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceBooleanFlow2(
    private val upstream: Flow<Preferences>,
    private val setting: PreferenceKey<*>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(PreferenceCollector(collector, setting))
    }

    private class PreferenceCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val setting: PreferenceKey<*>
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val gson = Gson()
            // A null from any branch falls back to setting.defaultValue; the as? cast then yields
            // null for a non-Boolean result instead of throwing.
            val pref: Boolean? = (when (val preference = setting) {
                is PreferenceKey.GenericKey -> value.read(preference.key)
                is PreferenceKey.StringKey -> try {
                    value.read(preference.key2)?.let {
                        // A stored string such as "true" decodes to true.
                        gson.fromJson<Boolean?>(it, BooleanTypeToken().type)
                    }
                } catch (err: IllegalStateException) {
                    preference.defaultValue
                }
                is PreferenceKey.StringSetKey -> value.read(preference.key3)
            } ?: setting.defaultValue) as? Boolean
            downstream.emit(pref)
        }

        class BooleanTypeToken : TypeToken<Boolean?>()
    }
}
