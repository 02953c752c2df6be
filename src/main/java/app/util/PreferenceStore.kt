/*
 * Wraps a private SharedPreferences file named at construction and opens it lazily on first
 * access. Writes use apply(), so they reach memory at once and disk asynchronously.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContext

class PreferenceStore(name: String) {
    val prefs: SharedPreferences by lazy {
        AppContext.app.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getAll(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        for ((key, value) in prefs.all) {
            // Every stored value, whatever its type, is turned into text; an Int 5 becomes "5".
            map[key] = value.toString()
        }
        return map
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    /**
     * All the block's changes are applied together when it returns.
     */
    fun edit(block: (SharedPreferences.Editor) -> Unit) {
        // The editor passed to the block must not be committed by it, because apply() runs once
        // after the block returns.
        prefs.edit().also(block).apply()
    }
}
