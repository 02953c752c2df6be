/*
 * Exposes the forceGp preference as a Boolean debug-menu value: onChange writes it from a
 * GlobalScope coroutine, and getValue blocks until the first DataStore preferences snapshot has
 * been mapped to a Boolean. Reading goes through two wrapper flows: PreferenceValueFlow picks the
 * stored value by key kind, and NonNullValueFlow requires a non-null result.
 */
package app.debug.support

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.brivirel.fasting.tracker.support.DebugActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import debugmenu.core.ui.view.section.value.ValueHolder
import timber.log.Timber

class BooleanOptionSetting(
        private val activity: DebugActivity
): ValueHolder {
    override fun onChange(value: Any?) {
        // The value must be a Boolean; a null passes this cast and fails only at the !! inside the
        // coroutine, after onChange has returned.
        val flag = value as Boolean?
        GlobalScope.launch {
            activity.dataStore.putValue(activity.dataStore.keys.forceGp, flag!!)
        }
    }

    override fun getValue() = runBlocking {
        val dataStore = activity.dataStore
        val key = activity.dataStore.keys.forceGp
        Timber.d("Reading ${key.key.name} from DataStore")

        // flowOn(Dispatchers.IO) runs the DataStore read on IO, and first() stops collecting after
        // the first snapshot.
        NonNullValueFlow(PreferenceValueFlow(dataStore.dataStore.data, key))
                .flowOn(Dispatchers.IO)
                .first()
    }

    private class NonNullValueFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(NonNullValueCollector(collector))
        }

        private class NonNullValueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // Throws NullPointerException when the mapped value is null, so getValue never
                // returns null.
                collector.emit(value!!)
            }
        }
    }

    private class PreferenceValueFlow(
            private val flow: Flow<Preferences>,
            private val key: PreferenceKey<*>
    ) : Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(PreferenceValueCollector(collector, this))
        }

        private class PreferenceValueCollector(
                val collector: FlowCollector<Boolean?>,
                val parent: PreferenceValueFlow
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val preference = parent.key
                // Any result that is not a Boolean becomes null through as? Boolean, which
                // NonNullValueFlow then rejects.
                val result: Boolean? = when (preference) {
                    is PreferenceKey.GenericKey<*> -> {  // Boolean
                        // Falls back to defaultValue when the key is absent.
                        value[preference.key] ?: preference.defaultValue
                    }
                    is PreferenceKey.StringKey<*> -> {
                        val gson = Gson()
                        // A stored string such as "true" parses to true; a missing string or an
                        // IllegalStateException gives defaultValue.
                        try {
                            (value[preference.key2] as String?)
                                    ?.let { stringValue -> gson.fromJson<Boolean>(stringValue, object: TypeToken<Boolean>(){}.type) }
                                    ?: preference.defaultValue
                        } catch (e: IllegalStateException) {
                            preference.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        value[preference.key3] ?: preference.defaultValue3
                    }
                    else -> throw NoWhenBranchMatchedException()
                } as? Boolean
                collector.emit(result)
            }
        }
    }
}
