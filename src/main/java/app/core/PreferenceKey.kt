package app.core

import androidx.datastore.preferences.core.Preferences

/**
 * Each subclass fixes one typed key name; only "user_email" is defined.
 */
sealed class PreferenceKey<T>(val stringKey: Preferences.Key<T>) {
    object StringPreferenceKey : PreferenceKey<String>(
        Preferences.Key<String>("user_email")
    )
}
