/*
 * Decides whether to report the timeline tutorial and hands the answer to a callback on the main
 * thread. It reads boolean flags from the manager's preference store through readFlag. readFlag
 * resolves each key by its kind and takes the first emitted value on the IO dispatcher.
 */
package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.GenericKey
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.data.preferences.StringKey
import app.data.preferences.StringSetKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class ShouldShowTimelineTutorial(
    private val manager: WhatsNewManager,
    private val forceShow: Boolean,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        var shown = false

        with(manager.dataStore) {
            val timelineTutorialShown: Boolean = readFlag(keys.timelineTutorialShown)
            // The result is true only when timelineTutorialShown is false, forceShow is off and
            // timelineTutorialDone is true. With forceShow set, the second read is skipped and
            // false is reported.
            if (timelineTutorialShown != true && !forceShow) {
                val timelineTutorialDone: Boolean = readFlag(keys.timelineTutorialDone)
                if (timelineTutorialDone == true) {
                    shown = true
                }
            }
        }

        // The callback is posted without being awaited, so invoke can return before onResult runs.
        // If a read throws, nothing is posted.
        GlobalScope.launch(Dispatchers.Main) {
            onResult(shown)
        }
    }

    private suspend fun PreferenceStore.readFlag(
        key: PreferenceKey<out Any>,
    ): Boolean {
        Timber.d("Reading ${key.key} from DataStore")

        // a missing or non-boolean value fails the non-null check
        return data
            .map { prefs ->
                prefs.readPreference(key) as? Boolean?
            }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()
    }

    private fun Preferences.readPreference(
        key: PreferenceKey<out Any>,
    ): Any? {
        return when (key) {
            is GenericKey -> {
                // A stored value wins. Otherwise the key's default is used.
                this.get(key.key) ?: key.defaultValue
            }
            is StringKey -> {
                val str = this.get(key.key) as String?
                if (str != null) {
                    val gson = Gson()
                    try {
                        val type = object : TypeToken<Boolean?>() { }.type
                        // The stored string is parsed as JSON, so "true" gives true. A literal
                        // "null" parses to null and falls back to the default.
                        gson.fromJson(str, type) ?: key.defaultValue
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                } else {
                    key.defaultValue
                }
            }
            is StringSetKey -> {
                (this.get(key.key) as Set<String>?) ?: key.defaultValue
            }
        }
    }
}
