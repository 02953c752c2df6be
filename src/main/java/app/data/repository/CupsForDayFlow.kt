/*
 * Turns a stream of DataStore Preferences snapshots into a stream of nullable Ints. Each
 * collection subscribes to the upstream flow and, for every snapshot, reads the key held by the
 * PreferenceKey variant, falls back to that key's default, and emits the result.
 */
package app.data.repository

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CupsForDayFlow(
    private val upstream: Flow<Preferences>,
    private val cupsSource: PreferenceKey<*>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Each collection gets its own CupsCollector, so collections share no state and the
        // upstream is collected anew every time.
        upstream.collect(CupsCollector(collector, this))
    }

    private class CupsCollector(
        private val collector: FlowCollector<Int?>,
        private val flow: CupsForDayFlow
    ) : FlowCollector<Preferences> {

        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Preferences) {
            // The branch result is cast with as?, so a value that is not an Int is emitted as null
            // instead of throwing.
            collector.emit(
                when (val cupsSource = flow.cupsSource) {
                    is PreferenceKey.GenericKey -> {
                        value[cupsSource.key] ?: cupsSource.defaultValue
                    }
                    is PreferenceKey.StringSetKey -> {
                        value[cupsSource.key3] ?: cupsSource.defaultValue3
                    }
                    is PreferenceKey.StringKey -> {
                        val collectionType = object : TypeToken<Int?>() {}.type
                        try {
                            val json = value[cupsSource.key2]
                            // A missing key gives the default, and malformed JSON is caught below
                            // and also gives the default, so the flow keeps emitting instead of
                            // failing.
                            json?.let { Gson().fromJson<Int>(it, collectionType) }
                                ?: cupsSource.defaultValue
                        } catch (exception: IllegalStateException) {
                            cupsSource.defaultValue
                        } catch (exception: JsonSyntaxException) {
                            cupsSource.defaultValue
                        }
                    }
                } as? Int
            )
        }
    }
}
