/*
 * Maps each Preferences snapshot from the source to a nullable Int read through the given key.
 * Every collect wraps the downstream in a collector that keeps this flow to read its key. For each
 * snapshot it picks a lookup by key variant and falls back to that key's default when the entry is
 * absent. It emits null when the result is not an Int.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SecondIntegerPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(SecondIntegerPreferenceCollector(collector, this))
    }

    private class SecondIntegerPreferenceCollector(
        private val downstream: FlowCollector<Int?>,
        private val flow: SecondIntegerPreferenceFlow,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(
                when (val k = flow.key) {
                    is PreferenceKey.GenericKey -> {
                        // A missing entry yields defaultValue, and a stored value of another type
                        // becomes null through the as? cast below.
                        value[k.key] ?: k.defaultValue
                    }
                    is PreferenceKey.StringKey -> {
                        try {
                            // Stored text is parsed as JSON, so "7" becomes 7; a missing string
                            // falls back to defaultValue.
                            val gson = Gson()
                            val str = value[k.key2]
                            str?.let {
                                gson.fromJson(
                                    it, object : TypeToken<Int>() {}.type
                                )
                            } ?: k.defaultValue
                        } catch (e: IllegalStateException) {
                            // Only IllegalStateException is mapped to the default; any other
                            // exception from parsing propagates out of collect.
                            k.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        // The result still passes the as? Int cast, so any non-Int found here is
                        // emitted as null.
                        value[k.key3] ?: k.defaultValue3
                    }
                } as? Int
            )
        }
    }
}
