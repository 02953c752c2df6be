/*
 * Base for session events: each subclass names its EventType, may mark itself blocking and may
 * override send, which does nothing here.
 */
package app.events

import analytics.events.AppEvent
import app.session.Session2
import java.util.LinkedHashMap

abstract class SessionEvent(name: String) : AppEvent(name) {
    abstract val type: EventType

    open val isBlocking = false

    open suspend fun send(session: Session2) {
        // noop
    }

    /**
     * A new map is built on every read, keeping key order; values that read back as null become
     * empty strings.
     */
    val attributes: Map<String, String>
        get() {
            val map = LinkedHashMap<String, String>()
            data.keySet().forEach {
                map[it] = data.getString(it).orEmpty()
            }
            return map
        }
}
