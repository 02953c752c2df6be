/*
 * Writes one value into DataStore MutablePreferences and picks the stored key by the PreferenceKey
 * subtype. Callers keep an instance and invoke it with the preferences being edited.
 */
package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson

// Stores the value under the key; StringKey values are written as JSON.
internal class DataStorePutContinuation(private val preferenceKey: PreferenceKey<*>,
    private val value: Any?) {

  operator fun invoke(preferences: MutablePreferences) {
    // The value has to match the key's stored type, and the StringSetKey cast throws if it is not
    // a Set.
    when (preferenceKey) {
      is PreferenceKey.GenericKey<*> ->
        preferences[preferenceKey.key as Preferences.Key<Any?>] = value
      is PreferenceKey.StringKey<*> ->
        preferences[preferenceKey.key2] = Gson().toJson(value)
      is PreferenceKey.StringSetKey ->
        preferences[preferenceKey.key3] = value as Set<String>
    }
  }
}
