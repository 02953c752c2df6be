/*
 * Transforms a stream of Boolean flags so that each true becomes true only while the
 * wasPlanPickerBubbleShown preference is still false; each false passes through unchanged. For
 * every upstream true, the collector does a fresh one-shot DataStore read. It uses its own nested
 * settingValueFlow and NonNullFlow, the same snapshot-to-Boolean pipeline
 * PlanPickerBubbleContinuation uses, taken with first() on Dispatchers.IO. Emissions therefore
 * follow the upstream's pace and do not react to later preference changes on their own.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceStore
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
 * Emits upstream and not shown: an upstream true with shown=true emits false, and with shown=false
 * emits true.
 */
class PlanPickerBubbleFlow(private val upstream: Flow<Boolean>, private val manager: WhatsNewManager) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.upstream.collect(PlanPickerBubbleCollector(collector, this))
    }

    class PlanPickerBubbleCollector(private val collector: FlowCollector<Boolean>, val flow: PlanPickerBubbleFlow) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            var value = value!!
            // A false upstream value skips the DataStore read entirely.
            if (value) {
                val appKeyObject: PreferenceStore = this.flow.manager.dataStore
                val other = appKeyObject.keys.wasPlanPickerBubbleShown
                Timber.d("Reading " + other.key.name + " from DataStore")
                val flow: Flow<Preferences> = appKeyObject.dataStore.data
                value = NonNullFlow(
                    settingValueFlow(
                        flow,
                        other
                    )
                ).flowOn(Dispatchers.IO).first()
                // Inverts the stored flag, so a preference already set to true yields false.
                if (!value) {
                    value = true
                } else {
                    value = false
                }
            }
            this.collector.emit(value)
        }

        /**
         * Reads key from each snapshot. GenericKey and StringSetKey values are taken directly,
         * with the key's default as fallback, while StringKey values are parsed from JSON with
         * Gson.
         */
        class settingValueFlow(private val upstream: Flow<Preferences>, private var key: PreferenceKey<*>) : Flow<Boolean?> {
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                upstream.collect(SettingValueCollector(collector, this))
            }

            class SettingValueCollector(
                private val collector: FlowCollector<Boolean?>, private val flow: settingValueFlow
            ) : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    val key: PreferenceKey<*> = flow.key
                    val result: Any?
                    if (key is PreferenceKey.GenericKey<*>) {
                        result = value[key.key] ?: key.defaultValue
                    } else if (key is PreferenceKey.StringKey) {
                        val gson: Gson = Gson()
                        result = try {
                            val json: String? = value[key.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {
                                }.type) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            // A JSON string that makes Gson throw IllegalStateException yields the
                            // default instead of failing the read.
                            key.defaultValue
                        }
                    } else if (key is PreferenceKey.StringSetKey) {
                        result =
                            value[key.key3] ?:
                            key.defaultValue3
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                    // Anything that is not a Boolean, including a null default, becomes null and
                    // is rejected by NonNullCollector with a NullPointerException.
                    collector.emit(result as? Boolean)
                }
            }
        }

        class NonNullFlow(private val upstream: Flow<Boolean?>) : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                this.upstream.collect(NonNullCollector(collector))
            }

            class NonNullCollector(private val collector: FlowCollector<Boolean>) :
                FlowCollector<Boolean?> {
                override suspend fun emit(value: Boolean?) {
                    this.collector.emit(value!!)
                }
            }
        }
    }
}
