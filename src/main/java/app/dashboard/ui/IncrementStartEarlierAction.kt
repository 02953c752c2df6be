/*
 * Adds one to a stored integer counter in a preferences DataStore, choosing the eating-popup key
 * when startEarlier is false and the fasting-popup key when it is true. run() reads the key's
 * current value once from the DataStore's data flow, then writes that value plus one with
 * putValue. Each read passes through two wrapper flows: one turns the stored entry (or its
 * default) into an Int?, and the next asserts that it is non-null.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Takes its DataStore and keys from the view model; startEarlier is fixed at construction, so an
 * instance always updates the same key.
 */
class IncrementStartEarlierAction(
    private val viewModel: DashboardViewModel,
    private val startEarlier: Boolean
) {

    /**
     * Gives Gson the Int target type when a StringKey holds its value as JSON text.
     */
    private class IntegerTypeToken : TypeToken<Int>()

    private class FallbackIntegerTypeToken : TypeToken<Int>()

    // Reads the key's value from the preferences, falling back to its default; non-Int values become null.
    private class DataStoreIntegerFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<Int?> {

        override suspend fun collect(collector: FlowCollector<Int?>) {
            source.collect { preferences ->
                val value: Any? = when (key) {
                    is PreferenceKey.GenericKey<*> -> preferences[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            val json = preferences[key.key2]
                            if (json != null) {
                                // A JSON value that decodes to null falls back to the key's
                                // default, as does a missing entry or an IllegalStateException
                                // during the read.
                                gson.fromJson<Any?>(json, IntegerTypeToken().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
                }
                // Any value that is not an Int becomes null here; for example, a Set from a
                // StringSetKey or a Long from a GenericKey emits null.
                collector.emit(value as? Int)
            }
        }
    }

    // Reads the key's value from the preferences, falling back to its default; non-Int values become null.
    private class FallbackIntegerFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey<*>
    ) : Flow<Int?> {

        override suspend fun collect(collector: FlowCollector<Int?>) {
            source.collect { preferences ->
                val value: Any? = when (key) {
                    is PreferenceKey.GenericKey<*> -> preferences[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            val json = preferences[key.key2]
                            if (json != null) {
                                gson.fromJson<Any?>(json, FallbackIntegerTypeToken().type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
                }
                collector.emit(value as? Int)
            }
        }
    }

    private class MappedIntegerFlow(private val source: Flow<Int?>) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect {
                // The !! turns a null from the decoding flow into a NullPointerException, so run()
                // stops before writing anything.
                collector.emit(it!!)
            }
        }
    }

    private class ForwardingIntegerFlow(private val source: Flow<Int?>) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect {
                collector.emit(it!!)
            }
        }
    }

    /**
     * Worked case: if the stored value is 2, first() returns 2 and ends collection, and the key is
     * written as 3. If the entry is absent and its default is an Int, the default plus one is
     * written.
     */
    suspend fun run() {
        if (!startEarlier) {
            val dataStore = viewModel.dataStore
            val key = dataStore.keys.startEarlierPopupShowEating
            val nextDay =
                dataStore
                    .apply { Timber.d("Reading ${key.key.name} from DataStore") }
                    .dataStore
                    .data
                    .run { FallbackIntegerFlow(this, key) }
                    .run { ForwardingIntegerFlow(this) }
                    .flowOn(Dispatchers.IO)
                    .first()
            dataStore.putValue(key,
                               nextDay + 1)
        } else {
            // This branch matches the eating branch, but it uses the fasting key and the other
            // pair of wrapper flows, which behave the same way.
            val dataStore = viewModel.dataStore
            val key = dataStore.keys.startEarlierPopupShowFasting
            val nextDay =
                dataStore
                    .apply { Timber.d("Reading ${key.key.name} from DataStore") }
                    .dataStore
                    .data
                    .run { DataStoreIntegerFlow(this, key) }
                    .run { MappedIntegerFlow(this) }
                    .flowOn(Dispatchers.IO)
                    .first()

            dataStore.putValue(key,
                               nextDay + 1)
        }
    }
}
