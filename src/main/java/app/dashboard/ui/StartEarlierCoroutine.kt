/*
 * Builds the data for the start-earlier challenge card and posts it through challengeCardTrigger.
 * Each setting is read by wrapping the DataStore preference flow in two stages. The inner stage
 * maps each Preferences snapshot to a nullable Int or Boolean for one PreferenceKey, and the outer
 * stage narrows that value to non-null with !!. flowOn runs the collection on Dispatchers.IO, and
 * first() takes only the current snapshot before cancelling the chain.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.di.dashboard.StartEarlierData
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
 * The three DataStore reads run one after another while the constructor arguments are evaluated,
 * and the card is posted only after all of them return. fastingNow and openDialog are always
 * opposite: true gives fastingNow = true and openDialog = false.
 */
internal suspend fun DashboardViewModel.startEarlierCoroutine(isEarlierStart: Boolean) {
    challengeCardTrigger.postValue(StartEarlierData(
        fastingNow = isEarlierStart,
        planName = fastingManager.currentPlan?.let { fastingManager.describePlan(it) }
            .orEmpty(),
        numberTapCount = if (isEarlierStart) {
            // The start-earlier flag chooses which counter is read: the fasting one when true, the
            // eating one otherwise.
            val key = dataStore.keys.startEarlierPopupShowFasting
            Timber.d("Reading ${key.key.name} from DataStore")
            // The resolved value must be a non-null Int, since NonNullIntCollector applies !! to
            // it. flowOn moves the DataStore read and any Gson parsing onto IO, and first() stops
            // after one emission.
            NonNullIntFlow(IntSettingFlow(dataStore.dataStore.data, key))
                .flowOn(Dispatchers.IO)
                .first()
        } else {
            val key = dataStore.keys.startEarlierPopupShowEating
            Timber.d("Reading ${key.key.name} from DataStore")
            IntDefaultFlow(IntOverrideFlow(dataStore.dataStore.data, key))
                .flowOn(Dispatchers.IO)
                .first()
        },
        premium = run {
            val key = dataStore.keys.premium
            Timber.d("Reading ${key.key.name} from DataStore")
            // Same shape as the counter reads, but the value is resolved as a Boolean through
            // BoolSettingCollector.
            BoolDefaultFlow(BoolSettingFlow(dataStore.dataStore.data, key))
                .flowOn(Dispatchers.IO)
                .first()
        },
        openDialog = !isEarlierStart,
    ))
}

class IntSettingFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Int?> {
    /**
     * Each collect starts a fresh upstream collection, so every collector of this flow gets its
     * own IntSettingCollector.
     */
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntSettingCollector(collector, key))
    }
}

class IntSettingCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: PreferenceKey<*>
) : FlowCollector<Preferences> {
    /**
     * Resolves the key by its kind. A typed key is read directly, a string key holds JSON parsed
     * by Gson, and a string-set key is read as a set. The result is cast with as?, so anything
     * that is not an Int, such as a set, is emitted as null.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            (when(key) {
                is PreferenceKey.GenericKey<*> ->
                    value[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey<*> ->
                    try {
                        // For a stored "7" Gson returns 7. For a stored "null" it returns null and
                        // the key default is used, as it is when the key is absent.
                        value[key.key2]?.let {
                            Gson().fromJson<Int?>(it, object : TypeToken<Int?>() {}.type)
                                ?: key.defaultValue
                        } ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        // Only IllegalStateException falls back to the default; other exceptions
                        // from parsing propagate to the collector.
                        key.defaultValue
                    }
                is PreferenceKey.StringSetKey ->
                    value[key.key3] ?: key.defaultValue3
            } as? Int?)
        )
    }
}

class NonNullIntFlow(private val upstream: Flow<Int?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(NonNullIntCollector(collector))
    }
}

class NonNullIntCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // A null reaching this point throws NullPointerException, so upstream must supply either a
        // value or a non-null default.
        downstream.emit(value!!)
    }
}

class IntOverrideFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntOverrideCollector(collector, key))
    }
}

class IntOverrideCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: PreferenceKey<*>
) : FlowCollector<Preferences> {
    /**
     * Same resolution as IntSettingCollector: the key value or its default, then a safe cast to
     * Int.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            (when(key) {
                is PreferenceKey.GenericKey<*> ->
                    value[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey<*> ->
                    try {
                        value[key.key2]?.let {
                            Gson().fromJson<Int?>(it, object : TypeToken<Int?>() {}.type)
                                ?: key.defaultValue
                        } ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                is PreferenceKey.StringSetKey ->
                    value[key.key3] ?: key.defaultValue3
            } as? Int?)
        )
    }
}

class IntDefaultFlow(private val upstream: Flow<Int?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntDefaultCollector(collector))
    }
}

class IntDefaultCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int?> {
    /**
     * Like NonNullIntCollector, this requires a non-null value.
     */
    override suspend fun emit(value: Int?) {
        downstream.emit(value!!)
    }
}

class BoolSettingFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(BoolSettingCollector(collector, key))
    }
}

class BoolSettingCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val key: PreferenceKey<*>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            (when(key) {
                is PreferenceKey.GenericKey<*> ->
                    value[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey<*> ->
                    try {
                        value[key.key2]?.let {
                            // For a stored "true" Gson returns true. A result that is not a
                            // Boolean becomes null after the cast.
                            Gson().fromJson<Boolean?>(it, object : TypeToken<Boolean?>() {}.type)
                                ?: key.defaultValue
                        } ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                is PreferenceKey.StringSetKey ->
                    value[key.key3] ?: key.defaultValue3
            } as? Boolean?)
        )
    }
}

class BoolDefaultFlow(private val upstream: Flow<Boolean?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BoolDefaultCollector(collector))
    }
}

class BoolDefaultCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Requires a non-null Boolean; a null here throws NullPointerException.
        downstream.emit(value!!)
    }
}
