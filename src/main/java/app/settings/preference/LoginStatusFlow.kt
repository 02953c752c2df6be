/*
 * Maps each Preferences snapshot to a Boolean read through one PreferenceKey. The key's variant
 * picks which stored field and default are used. A value that is not a Boolean becomes null.
 */
package app.settings.preference

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

class LoginStatusFlow(
    private val source: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> by source.map({ prefs ->
    when (key) {
        is PreferenceKey.GenericKey -> prefs[key.key] ?: key.defaultValue
        is PreferenceKey.StringKey -> {
            val gson = Gson()
            try {
                // String keys store JSON text that is parsed as a Boolean. A missing entry, or an
                // IllegalStateException while parsing, yields the key's default.
                prefs[key.key2]
                    ?.let { gson.fromJson<Boolean>(it, object : TypeToken<Boolean>() {}.type) }
                    ?: key.defaultValue
            } catch (e: IllegalStateException) {
                key.defaultValue
            }
        }
        is PreferenceKey.StringSetKey -> prefs[key.key3] ?: key.defaultValue3
    } as? Boolean
})
