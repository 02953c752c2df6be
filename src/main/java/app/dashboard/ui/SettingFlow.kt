/*
 * Maps a stream of DataStore preferences snapshots to a nullable Boolean for one configured
 * setting. Each snapshot goes through an inner collector. It reads the value in the way the key
 * variant requires, falls back to that variant's default, and then emits the result.
 */
package app.dashboard.ui

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class SettingFlow(
    private val upstream: Flow<Preferences>,
    private val setting: PreferenceKey<*>,
) :
    Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(SettingCollector(collector, this))
    }

    private class SettingCollector(
        private val collector: FlowCollector<Boolean?>,
        private val flow: SettingFlow,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Each key variant uses its own key property and default property, so adding a variant
            // means handling it in this when.
            val value: Any? = when (val currentSetting = this.flow.setting) {
                is PreferenceKey.GenericKey -> value[currentSetting.key]
                    ?: currentSetting.defaultValue
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        // The stored string is parsed as JSON into a Boolean, and a missing entry
                        // or a null parse result yields the default instead.
                        val string = value[currentSetting.key2] as String?
                        if (string != null) {
                            gson.fromJson(string, object : TypeToken<Boolean>() {}.type)
                                ?: currentSetting.defaultValue
                        } else {
                            currentSetting.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        currentSetting.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[currentSetting.key3] ?: currentSetting.defaultValue3
                }
            }
            // The as? cast turns any non-Boolean result, such as a string or a set, into null
            // instead of throwing.
            this.collector.emit(value as? Boolean)
        }
    }

}
