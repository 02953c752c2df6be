package app.data.preferences

import androidx.datastore.preferences.core.Preferences

/**
 * T is the value type callers use; P is the type actually stored under key.
 */
sealed class PreferenceKey<T, P> {
  abstract val key: Preferences.Key<P>
  abstract val defaultValue: T?

  class GenericKey<T>(override val key: Preferences.Key<T>,
      override val defaultValue: T? = null) : PreferenceKey<T, T>()

  /**
   * Any T is kept as a String, written as JSON.
   */
  class StringKey<T>(override val key: Preferences.Key<String>,
      override val defaultValue: T? = null) : PreferenceKey<T, String>()

  class StringSetKey(override val key: Preferences.Key<Set<String>>,
      override val defaultValue: Set<String>? = null) : PreferenceKey<Set<String>, Set<String>>()
}
