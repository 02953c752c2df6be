/*
 * Maps each Preferences snapshot to one nullable int, emitted in the order snapshots arrive. The
 * collector reads the outer flow's key, and the key's variant decides where the value is read and
 * which default fills gaps. StringKey values are JSON text parsed with Gson.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedStoredIntFlow(
    private val upstream: Flow<Preferences>,
    private val preferenceKey: PreferenceKey<*>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(CachedStoredIntCollector(collector, this))
    }

    /**
     * A new instance is created for each collect call; it holds the outer flow only to reach its
     * key.
     */
    private class CachedStoredIntCollector(
        private val collector: FlowCollector<Int?>,
        private val outer: CachedStoredIntFlow
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Falls back to the key's default when nothing is stored or the JSON can't be read
            val preferenceVal = when (val key = outer.preferenceKey) {
                is PreferenceKey.GenericKey -> {
                    value[key.key] ?: key.defaultValue
                }
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        val prefString = value[key.key2] as String?
                        if (prefString != null) {
                            // For example, stored text "42" parses to 42, while the JSON literal
                            // null parses to null and falls through to the default.
                            gson.fromJson<Int?>(prefString, CachedStoredIntTypeToken().type)
                                ?: key.defaultValue
                        } else {
                            key.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[key.key3] ?: key.defaultValue3
                }
            }
            // Any result that isn't an Int, including a non-Int default, is emitted as null
            // instead of failing.
            collector.emit(preferenceVal as? Int)
        }

        private class CachedStoredIntTypeToken : TypeToken<Int>()
    }

}
