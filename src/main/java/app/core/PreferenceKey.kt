/*
 * Wraps typed DataStore keys; the single case keys the user's email as a string.
 */
package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

sealed class PreferenceKey<T>(val stringKey: Preferences.Key<T>) {
    object StringPreferenceKey : PreferenceKey<String>(
        stringPreferencesKey("user_email")
    )
}
