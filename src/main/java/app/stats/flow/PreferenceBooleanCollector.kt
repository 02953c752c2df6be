/*
 * Maps each Preferences snapshot to a Boolean for the key held by the owning
 * PreferenceBooleanFlow. How the entry is read depends on the key's kind: a direct lookup, a JSON
 * string decoded with Gson, or a string set. Every branch falls back to the key's default when
 * nothing is stored.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

// Reads the key's stored value, falling back to the key's default; anything that is not a Boolean becomes null.
class PreferenceBooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val flow: PreferenceBooleanFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The safe cast never throws; a Set from the string-set branch, or any other non-Boolean,
        // is emitted as null.
        return collector.emit(
            when (val k = flow.key) {
                is PreferenceKey.GenericKey<*> -> value[k.key]
                    ?: k.defaultValue
                is PreferenceKey.StringKey<*> -> {
                    val gson = Gson()
                    try {
                        // For example, a stored JSON text of true parses to true, while a missing
                        // entry goes straight to the default.
                        val json = value[k.key2] as String?
                        if (json != null) {
                            gson.fromJson<Boolean>(json, BooleanTypeToken().type)
                                ?: k.defaultValue
                        } else {
                            k.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        // A parse failure of this exception type yields the key's default instead
                        // of ending the flow.
                        k.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> value[k.key3] as Set<String>?
                    ?: k.defaultValue3
            } as? Boolean
        )
    }
}
