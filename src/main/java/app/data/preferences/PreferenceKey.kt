package app.data.preferences

import androidx.datastore.preferences.core.Preferences

/**
 * T is the value type callers use; each key type names its stored key differently.
 */
sealed class PreferenceKey<T> {

  class GenericKey<T>(val key: Preferences.Key<T>,
      val defaultValue: T? = null) : PreferenceKey<T>()

  /**
   * Any T is kept as a String, written as JSON.
   */
  class StringKey<T>(val key2: Preferences.Key<String>,
      val defaultValue: T? = null) : PreferenceKey<T>()

  class StringSetKey(val key3: Preferences.Key<Set<String>>,
      val defaultValue3: Set<String>? = null) : PreferenceKey<Set<String>>()
}
