package app.houston.storage.disk

import kotlinx.coroutines.CoroutineScope

/**
 * Stores the attribution ldTrackId under the "ldtrackid" key.
 */
class SetLdTrackId(private val scope: CoroutineScope, private val settings: HoustonSettings, private val ldTrackId: String) {
    /**
     * Replaces any earlier ldtrackid value; apply() writes to disk in the background.
     */
    operator fun invoke() {
        settings.preferences.edit().putString("ldtrackid", ldTrackId).apply()
    }
}
