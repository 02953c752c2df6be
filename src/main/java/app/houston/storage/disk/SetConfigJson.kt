package app.houston.storage.disk

import kotlinx.coroutines.CoroutineScope

/** Stores the config JSON under the "config" key. */
class SetConfigJson(private val scope: CoroutineScope, private val settings: HoustonSettings, private val configJson: String) {
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    operator fun invoke() {
        settings.preferences.edit().putString("config", configJson).apply()
    }
}
