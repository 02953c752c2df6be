/*
 * Writes each entry of a fixed string map into the user-property SharedPreferences, reached
 * through the session manager. It replaces any existing values under the same keys.
 */
package app.map.types

import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
class MissedPropertiesWriter(
    private val scope: CoroutineScope,
    private val manager: LocalSessionManager,
    private val properties: Map<String, String>,
) {

    fun write() {
        with(manager.userProperties.prefs.edit()) {
            properties.forEach { putString(it.key, it.value).apply() }
            apply()
        }
    }
}
