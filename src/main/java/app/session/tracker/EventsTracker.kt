package app.session.tracker

import app.session.Log
import app.config2.BlackListHolder
import app.map.types.LocalSessionManager
import app.session.parseDataMap
import app.session.runSuspendBlockSafely
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.events.SessionEvent
import app.session.toLocalEventType
import com.google.gson.Gson
import java.util.Date
import java.util.UUID

class EventsTracker(
    private val local: LocalSessionManager,
    private val tracker: AmSessionTracker
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Volatile
    var updating = false

    var updateChannel: Channel<Unit>? = null
    var blackListHolder: BlackListHolder? = null
    @Volatile
    var forceUpdate = false

    /**
     * forceUpdate is cleared just before the session job, so later calls go back to event-only
     * updates.
     */
    suspend fun update() {
        if (forceUpdate) {
            Log.d("Force session info updating")
            forceUpdate = false
            // This job sends the session even when the event list is empty. The events job below
            // skips that case.
            runSuspendBlockSafely(UpdateSessionJob(tracker)::invoke)
        } else {
            runSuspendBlockSafely(UpdateEventsJob(tracker)::invoke)
        }
    }

    /**
     * Takes the config's black list and starts the updater: each signal on the channel sends the
     * unreported events, until stopInternal closes the channel.
     */
    fun start(blackListHolder: BlackListHolder) {
        this.blackListHolder = blackListHolder
        if (updating) return
        updating = true
        updateChannel = Channel(Channel.CONFLATED)
        scope.launch { ConfigLoaderJob(this@EventsTracker)() }
        updateChannel?.trySend(Unit)
    }

    /**
     * Stores the event in the current session and signals the updater. Returns false when there is
     * no current session or the black list holds the event.
     */
    fun saveEvent(event: SessionEvent): Boolean {
        val sessionId = local.sessionStore.sessionId ?: return false
        val entity = EventEntity(
            UUID.randomUUID().toString(), event.type.toLocalEventType(), Date(), false, sessionId,
            Gson().toJson(event.attributes)
        )
        local.sessionStore.localDatabase.eventDao().insertAll(entity)
        updateChannel?.trySend(Unit)
        return isEventAllowed(entity)
    }

    /**
     * The app went to the background: the next update sends the session info as well.
     */
    fun handleMayStop() {
        forceUpdate = true
        updateChannel?.trySend(Unit)
    }

    fun getUnreportedEvents(): List<EventEntity> {
        val notSentEvents = local.sessionStore.getCurrentEvents()
        // Returns early, so no log lines are written when nothing is pending.
        if (notSentEvents.isEmpty()) return emptyList()

        Log.d("Not reported events collected: size = ${notSentEvents.size}")

        val filteredUnreportedEvents = notSentEvents.filter { isEventAllowed(it) }
        Log.d("Not reported events filtered: size = ${filteredUnreportedEvents.size}")

        return filteredUnreportedEvents
    }

    // Custom events whose name is on the black list are not reported
    fun isEventAllowed(event: EventEntity): Boolean {
        // With no holder set, every event is allowed.
        val blackListHolder = blackListHolder ?: return true
        if (event.type != EventType.CUSTOM) return true

        // A missing name gives null, which no black-list entry equals, so the event is allowed.
        val eventName = event.data.parseDataMap()["name"] as String?
        val blackListEventName = blackListHolder.blackList?.remoteIds?.find {
            // Case is ignored, so "Purchase" is blocked by a "purchase" entry.
            it.equals(eventName, true)
        }

        return blackListEventName == null
    }
}
