/*
 * Hands every stored custom property to an action under one lock. The preferences open on the
 * first forEach, and the action runs while the lock is held, so other callers wait.
 */
package app.platform.storage

import android.content.SharedPreferences

internal class CustomPropStore {

    private val prefsLazy = lazy(CustomPropPrefsProvider)
    private val prefs: SharedPreferences by prefsLazy

    private val lock = Any()

    fun forEach(action: (Map.Entry<String, Any?>) -> Unit) = synchronized(lock) {
        prefs.all.entries.forEach(action)
    }
}
