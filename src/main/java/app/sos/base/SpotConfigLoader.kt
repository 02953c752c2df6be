/*
 * Reads the limited-time-offer settings from the preference DataStore by passing its data flow
 * through two wrapping flows and taking the first value, collected on the IO dispatcher.
 * SpotConfigFlow turns each Preferences snapshot into LtoSettings or null. NonNullFlow passes each
 * value on, asserting that it is non-null.
 */
package app.sos.base

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class SpotConfigLoader(private val owner: BaseLtoActivity<*, *>) {

    suspend fun load(): LtoSettings {
        val store = owner.dataStore
        val ltoKey = owner.dataStore.keys.ltoSettings
        Timber.d("Reading ${ltoKey.key2.name} from DataStore")
        // first() cancels the chain after one value, so only the current snapshot is read.
        return NonNullFlow(SpotConfigFlow(store.dataStore.data, ltoKey))
            .flowOn(Dispatchers.IO)
            .first()
    }

    private class SpotConfigFlow(
        private val preferencesFlow: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<LtoSettings?> {
        override suspend fun collect(collector: FlowCollector<LtoSettings?>) {
            preferencesFlow.collect(SpotConfigCollector(collector, key))
        }
    }

    private class SpotConfigCollector(
        private val collector: FlowCollector<LtoSettings?>,
        private val key: PreferenceKey<*>
    ) : FlowCollector<Preferences> {
        /**
         * A subclass lets Gson get the full LtoSettings type from the type token.
         */
        private class SpotConfigTypeToken : TypeToken<LtoSettings>()

        override suspend fun emit(value: Preferences) {
            /**
             * The key kind decides how the value is read: GenericKey and StringSetKey give their
             * stored value or default, while StringKey is decoded from JSON into LtoSettings.
             */
            val result = when (val k = key) {
                is PreferenceKey.GenericKey<*> -> {
                    value[k.key] ?: k.defaultValue
                }
                is PreferenceKey.StringKey<*> -> {
                    val gson = Gson()
                    try {
                        val string = value[k.key2]
                        if (string != null) {
                            // A missing string, JSON that decodes to null, or a parse failure
                            // (IllegalStateException or JsonParseException) gives the key's
                            // default instead.
                            gson.fromJson<LtoSettings>(string, SpotConfigTypeToken().type) ?: k.defaultValue
                        } else {
                            k.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        k.defaultValue
                    } catch (e: JsonParseException) {
                        k.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> {
                    value[k.key3] ?: k.defaultValue3
                }
            }
            // Values of another type than the settings are passed on as null
            collector.emit(result as? LtoSettings)
        }
    }

    private class NonNullFlow(
        private val source: Flow<LtoSettings?>
    ) : Flow<LtoSettings> {
        override suspend fun collect(collector: FlowCollector<LtoSettings>) {
            source.collect(NonNullCollector(collector))
        }

        class NonNullCollector(
            private val collector: FlowCollector<LtoSettings>
        ) : FlowCollector<LtoSettings?> {
            override suspend fun emit(value: LtoSettings?) {
                // A null value throws NullPointerException, which first() and load() pass on to
                // the caller.
                collector.emit(value!!)
            }
        }
    }
}
