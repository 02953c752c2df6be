/*
 * Derives one nullable int from each Preferences snapshot and emits it downstream in order. The
 * outer flow's key decides, by variant, which entry to read and which default to use. StringKey
 * entries are JSON strings read by Gson; an IllegalStateException or a JsonParseException while
 * reading one turns into the default.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoredIntFlow2(
    private val upstream: Flow<Preferences>,
    private val preferenceKey: PreferenceKey<*>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(StoredIntCollector(collector, this))
    }

    private class StoredIntCollector(
        private val collector: FlowCollector<Int?>,
        private val outer: StoredIntFlow2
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
                        // A missing entry makes the cast produce null, which takes the else branch
                        // to the default.
                        val prefString = value[key.key2] as String?
                        if (prefString != null) {
                            // For example, "42" decodes to 42; text that Gson rejects as malformed
                            // JSON raises JsonSyntaxException, a JsonParseException subtype, which
                            // is caught below.
                            gson.fromJson<Int?>(prefString, StoredIntTypeToken().type)
                                ?: key.defaultValue
                        } else {
                            key.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    } catch (e: JsonParseException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[key.key3] ?: key.defaultValue3
                }
            }
            // A non-Int result, such as a default of another type, is emitted as null.
            collector.emit(preferenceVal as? Int)

        }

        private class StoredIntTypeToken : TypeToken<Int>()
    }

}
