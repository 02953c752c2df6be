/*
 * Decides whether a program may be opened. It reads the program's challenge once and reads the
 * premium preference once from DataStore through two wrapping flows. It then reports the answer to
 * a callback on the main thread. DataStoreFlow maps each Preferences snapshot to a nullable
 * Boolean according to the key kind, and KeyFlow turns that into a non-null Boolean.
 */
package app.challenges.dialog

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.program.preset.BaseProgram
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class CanOpenProgram(
    private val repository: ChallengesViewModel,
    private val program: BaseProgram,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val challenge = repository.programRepository.subscribeProgram(program.challengeId).first()
        val dataStore = repository.dataStore
        val key = dataStore.keys.premium
        Timber.d("Reading ${key.key.name} from DataStore")
        val flow = KeyFlow(DataStoreFlow(dataStore.dataStore.data, key))
            .flowOn(Dispatchers.IO)
        // Takes only the first Preferences snapshot and then stops collecting.
        val containsKey = flow.first()
        // Either condition is enough: premium false with an in-progress challenge gives true, and
        // a null challenge counts as not in progress.
        val canOpen = containsKey || (challenge?.isInProgress == true)
        // The callback is launched on Main in the caller's scope, so it may run after invoke
        // returns.
        scope.launch(Dispatchers.Main) {
            onResult(canOpen)
        }
    }

    private class DataStoreFlow(private val source: Flow<Preferences>,
                                private val key: PreferenceKey<*>) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) =
            source.collect(DataStoreFlowCollector(collector, key))

        private class DataStoreFlowCollector(private val collector: FlowCollector<Boolean?>,
                                             private val key: PreferenceKey<*>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Each key kind reads its own stored key and falls back to its own default when
                // the key is absent.
                val containsKey = when (key) {
                    is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
                    is PreferenceKey.StringKey<*> -> try {
                        val json = value[key.key2]
                        // Parses the stored JSON string as a Boolean, and a missing string or null
                        // result falls back to the default.
                        json?.let { Gson().fromJson<Boolean?>(it, object : TypeToken<Boolean>() {}.type) }
                            ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }

                    is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
                }

                // A value that is not a Boolean, such as a string set, is emitted as null.
                collector.emit(containsKey as? Boolean)
            }
        }
    }

    private class KeyFlow(private val source: Flow<Boolean?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            source.collect(KeyFlowCollector(collector))

        private class KeyFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                collector.emit(value!!)
            }
        }
    }
}
