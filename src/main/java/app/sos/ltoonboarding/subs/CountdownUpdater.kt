/*
 * Refreshes a limited-time-offer countdown each time activity.debounceFlow yields, writing the
 * remaining minutes and seconds into the activity's views. Each pass reads two values from the
 * activity's preference DataStore: the offer start timestamp and the LtoSettings that hold the
 * timer length. Both reads go through paired Flow wrappers. An inner flow maps each Preferences
 * snapshot to a possibly null value by key kind, and an outer flow unwraps it and throws on null.
 * View writes are launched on activity.scope, not done in the loop's own coroutine.
 */
package app.sos.ltoonboarding.subs

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingSubsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CountdownUpdater(private val activity: LtoOnboardingSubsActivity) {

    suspend fun run() {
        // Each value received only triggers a fresh read and the value itself is ignored; the loop
        // keeps suspending until this source ends.
        for (unit in activity.debounceFlow) {
            val dataStore = activity.dataStore

            val startMillisKey = dataStore.keys.ltoStartedTimestamp
            Timber.d("Reading ${startMillisKey.key.name} from DataStore")
            // first() stops after one snapshot, so each pass sees the currently stored timestamp,
            // and flowOn moves that read onto Dispatchers.IO. A missing or non-Long value throws
            // NullPointerException, which propagates out of run().
            val startMillis = NonNullLongFlow(PreferenceLongFlow(dataStore.dataStore.data, startMillisKey)).flowOn(Dispatchers.IO).first()

            val settingsKey = dataStore.keys.ltoSettings
            Timber.d("Reading ${settingsKey.key2.name} from DataStore")
            val variantConfig = NonNullVariantConfigFlow(VariantConfigFlow(dataStore.dataStore.data, settingsKey)).flowOn(Dispatchers.IO).first()

            // The timer is treated as seconds. Example: start 1_000_000 ms and timer 7200 give an
            // end of 8_200_000 ms, so at now 7_000_000 ms the remaining time is 1_200_000 ms.
            val endMillis = startMillis + TimeUnit.SECONDS.toMillis(variantConfig.timer.toLong())
            val remaining = endMillis - System.currentTimeMillis()

            // The countdown is only shown during the last hour of the offer
            if (remaining in 0..TimeUnit.HOURS.toMillis(1)) {
                // Continuing the example, 1_200_000 ms is 1200 s, or LocalTime 00:20:00, so the
                // views show minute 20 and second 0. Values below zero or above one hour skip this
                // block and leave the views' previous text.
                val counter = LocalTime.ofSecondOfDay(TimeUnit.MILLISECONDS.toSeconds(remaining))
                activity.scope.launch {
                    val binding = activity.viewBinding
                    binding.tvCountdownMinutes.text = activity.priceFormat.format(counter.minute)
                    binding.tvCountdownSeconds.text = activity.priceFormat.format(counter.second)
                }
            }
        }
    }

    /**
     * Unwraps each value from the nullable source; a null aborts collection with
     * NullPointerException.
     */
    class NonNullLongFlow(private val flow: Flow<Long?>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            return flow.collect(NonNullLongCollector(collector))
        }

        class NonNullLongCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
            override suspend fun emit(value: Long?) {
                collector.emit(value!!)
            }
        }
    }

    /**
     * Maps each Preferences snapshot to the key's stored value or its default, and emits it as a
     * Long or as null.
     */
    private class PreferenceLongFlow(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            return flow.collect(PreferenceLongCollector(collector, key))
        }

        private class PreferenceLongCollector(private val collector: FlowCollector<Long?>, private val key: PreferenceKey<*>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The when has no else branch, so these three branches cover every PreferenceKey
                // kind.
                val result: Any? = when (key) {
                    is PreferenceKey.GenericKey<*> -> {
                        value[(key as PreferenceKey.GenericKey<Long>).key] ?: (key as PreferenceKey.GenericKey<Long>).defaultValue
                    }
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            // String keys hold JSON, which is decoded with Gson. An absent entry,
                            // a JSON null or an IllegalStateException all yield the key's default.
                            val stored = value[(key as PreferenceKey.StringKey<Long>).key2]
                            if (stored != null) {
                                gson.fromJson(stored, object : TypeToken<Long>(){}.type)
                                    ?: (key as PreferenceKey.StringKey<Long>).defaultValue
                            } else {
                                (key as PreferenceKey.StringKey<Long>).defaultValue
                            }
                        } catch (ex: IllegalStateException) {
                            (key as PreferenceKey.StringKey<Long>).defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        // A string-set value is never a Long, so the safe cast below turns it into
                        // null.
                        value[(key as PreferenceKey.StringSetKey).key3] ?: (key as PreferenceKey.StringSetKey).defaultValue3
                    }
                }

                // as? turns any non-Long result, including a null default, into null for the outer
                // wrapper to reject.
                collector.emit(result as? Long)
            }
        }
    }

    /**
     * Same unwrapping as NonNullLongFlow, applied to LtoSettings.
     */
    class NonNullVariantConfigFlow(private val flow: Flow<LtoSettings?>) : Flow<LtoSettings> {
        override suspend fun collect(collector: FlowCollector<LtoSettings>) {
            return flow.collect(NonNullVariantConfigCollector(collector))
        }

        private class NonNullVariantConfigCollector(private val collector: FlowCollector<LtoSettings>) : FlowCollector<LtoSettings?> {
            override suspend fun emit(value: LtoSettings?) {
                collector.emit(value!!)
            }
        }
    }

    /**
     * Same key-kind mapping as PreferenceLongFlow, but JSON string values are decoded as
     * LtoSettings and the result is cast to that type.
     */
    private class VariantConfigFlow(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<LtoSettings?> {
        override suspend fun collect(collector: FlowCollector<LtoSettings?>) {
            return flow.collect(VariantConfigCollector(collector, key))
        }

        private class VariantConfigCollector(private val collector: FlowCollector<LtoSettings?>, private val key: PreferenceKey<*>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val result: Any? = when (key) {
                    is PreferenceKey.GenericKey<*> -> {
                        value[(key as PreferenceKey.GenericKey<LtoSettings>).key] ?: (key as PreferenceKey.GenericKey<LtoSettings>).defaultValue
                    }
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        try {
                            val stored = value[(key as PreferenceKey.StringKey<LtoSettings>).key2]
                            if (stored != null) {
                                gson.fromJson(stored, object : TypeToken<LtoSettings>(){}.type)
                                    ?: (key as PreferenceKey.StringKey<LtoSettings>).defaultValue
                            } else {
                                (key as PreferenceKey.StringKey<LtoSettings>).defaultValue
                            }
                        } catch (ex: IllegalStateException) {
                            (key as PreferenceKey.StringKey<LtoSettings>).defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        value[(key as PreferenceKey.StringSetKey).key3] ?: (key as PreferenceKey.StringSetKey).defaultValue3
                    }
                }

                collector.emit(result as? LtoSettings)
            }
        }
    }

}
