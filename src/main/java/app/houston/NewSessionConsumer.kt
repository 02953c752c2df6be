/*
 * Launches a new-session refresh for the fixed ldTrackId in the engine's scope on every accepted
 * state code.
 */
package app.houston

import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

internal class NewSessionConsumer(
    private val houston: HoustonEngine<*>,
    private val ldTrackId: String
): Consumer<Int> {
    override fun accept(t: Int) {
        houston.scope.launch { houston.newSession(ldTrackId) }
    }
}
