/*
 * Decides the plan-picker bubble condition for a window by combining a flag, the stored
 * wasPlanPickerBubbleShown preference and the window type. When the flag is set, invoke builds a
 * small pipeline. settingValueFlow turns each DataStore snapshot into the stored Boolean,
 * NonNullFlow requires that value to be present, and the first result is taken on the IO
 * dispatcher. The outcome equals (enabled and shown) or entity is null or the window is not
 * FASTING.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceStore
import app.data.preferences.PreferenceKey
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class PlanPickerBubbleContinuation(private val manager: WhatsNewManager) {
    /**
     * Returns false only for a FASTING window when the flag is off or the preference is still
     * false; for example, enabled=true, shown=false and a FASTING entity give false.
     */
    suspend operator fun invoke(enabled: Boolean, entity: WindowEntity?): Boolean {
        var result: Boolean
        if (enabled) {
            val appKeyObject: PreferenceStore = this.manager.dataStore
            val other = appKeyObject.keys.wasPlanPickerBubbleShown
            Timber.d("Reading " + other.key.name + " from DataStore")
            val flow: Flow<Preferences> = appKeyObject.dataStore.data
            // first() takes one snapshot and stops collecting, so this reads the current value
            // once instead of observing changes; flowOn runs that upstream collection on
            // Dispatchers.IO.
            result = NonNullFlow(
                settingValueFlow(
                    flow,
                    other
                )
            ).flowOn(Dispatchers.IO).first()
            if (result) {
                return true
            } else {
                return entity == null || entity.windowType != WindowType.FASTING
            }
        } else if (entity == null || entity.windowType != WindowType.FASTING) {
            return true
        } else {
            return false
        }
    }

    /**
     * Maps each Preferences snapshot to the value stored under key, or to the key's default when
     * it is absent; a value that is not a Boolean is emitted as null.
     */
    class settingValueFlow(private val upstream: Flow<Preferences>, private var key: PreferenceKey<*>) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            upstream.collect(SettingValueCollector(collector, this))
        }

        class SettingValueCollector(private val collector: FlowCollector<Boolean?>, private val flow: settingValueFlow) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val key: PreferenceKey<*> = flow.key
                val result: Any?
                if (key is PreferenceKey.GenericKey<*>) {
                    result = value[key.key] ?: key.defaultValue
                } else {
                    if (key is PreferenceKey.StringKey) {
                        val gson: Gson = Gson()
                        // Only IllegalStateException falls back to the default; any other
                        // exception thrown while parsing propagates to the collector.
                        result = try {
                            val json: String? = value[key.key2]
                            if (json != null) {
                                gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {

                                }.getType()) ?: key.defaultValue
                            } else {
                                key.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    } else {
                        if (key is PreferenceKey.StringSetKey) {
                            result =
                                value[key.key3] ?:
                                key.defaultValue3
                        } else {
                            // A key of any other PreferenceKey subtype makes the collection fail.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }

                collector.emit(result as? Boolean)
            }
        }
    }

    class NonNullFlow(private val upstream: Flow<Boolean?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(NonNullCollector(collector))
        }

        class NonNullCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // A null from settingValueFlow, such as a null default or a stored value that is
                // not a Boolean, throws NullPointerException here and aborts first().
                collector.emit(value!!)
            }
        }
    }
}
