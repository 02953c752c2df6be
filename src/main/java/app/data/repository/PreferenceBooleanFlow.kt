/*
 * Turns a stream of DataStore preference snapshots into a stream of Booleans for one configured
 * key. Collecting this flow collects upstream through a private collector. For each snapshot, that
 * collector reads the slot that matches the key's variant and falls back to the variant's default
 * when the slot is absent. A string key holds JSON that Gson parses into a Boolean.
 */
package app.data.repository

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PreferenceBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val preference: PreferenceKey<*>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PreferenceBooleanCollector(collector, this))
    }

    private class PreferenceBooleanCollector(
        private val collector: FlowCollector<Boolean>,
        private val flow: PreferenceBooleanFlow
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val preference = flow.preference
            collector.emit(
                when (preference) {
                    is PreferenceKey.GenericKey<*> -> value[preference.key] ?: preference.defaultValue
                    is PreferenceKey.StringKey -> {
                        val gson = Gson()
                        try {
                            value[preference.key2]?.let {
                                gson.fromJson(it, object : TypeToken<Boolean>() {}.type)
                            } ?: preference.defaultValue
                        } catch (ise: IllegalStateException) {
                            preference.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> value[preference.key3] ?: preference.defaultValue3
                } as Boolean
            )
        }
    }
}
