/*
 * Turns a stream of Preferences snapshots into a stream of nullable Booleans read under one
 * PreferenceKey. Collecting subscribes a PreferenceBoolCollector to the source. For each snapshot,
 * the collector reads the entry according to the key's kind and falls back to the key's default.
 * It then emits the result only if it is a Boolean, and null otherwise.
 */
package app.sos.weightloss

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceBoolFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(
            PreferenceBoolCollector(collector, this@PreferenceBoolFlow)
        )
    }

    @Suppress("UNCHECKED_CAST")
    class PreferenceBoolCollector(private val collector: FlowCollector<Boolean?>, private val owner: PreferenceBoolFlow) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val result: Any? = when (val key = owner.key) {
                is PreferenceKey.GenericKey<*> -> {
                    val prefKey = key.key as Preferences.Key<Boolean>
                    // The key's default is used when the snapshot has no entry under this key.
                    value[prefKey] ?: key.defaultValue
                }

                is PreferenceKey.StringKey<*> -> {
                    val prefKey: Preferences.Key<String> = key.key2
                    val string = value[prefKey]
                    if (string != null) {
                        try {
                            // A stored string is parsed as JSON; a null parse result or an
                            // IllegalStateException yields the key's default instead.
                            Gson().fromJson<Boolean>(string, BoolTypeToken().type)
                                ?: key.defaultValue
                        } catch (e: IllegalStateException) {
                            key.defaultValue
                        }
                    } else {
                        key.defaultValue
                    }
                }

                is PreferenceKey.StringSetKey -> {
                    val prefKey: Preferences.Key<Set<String>> = key.key3
                    // A Set<String> read here fails the Boolean check below.
                    value[prefKey] ?: key.defaultValue3
                }
            }
            // The as? cast turns any non-Boolean result, including a null default, into null
            // rather than throwing.
            collector.emit(result as? Boolean)
        }

        private class BoolTypeToken : TypeToken<Boolean>()
    }
}
