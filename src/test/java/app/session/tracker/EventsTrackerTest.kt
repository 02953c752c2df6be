/*
 * Checks that the session tracker's event storage keeps black-listed custom events out of
 * reporting and drops reported events from the unreported queue. A version row and a session row
 * are inserted, and the store's session id points at that session before any event is saved.
 * Everything runs on the IO dispatcher because the calls reach the database.
 */
package app.session.tracker

import android.app.Application
import app.config2.BlackListHolder
import app.core.AppContext
import app.events.CustomEvent
import app.session.parseDataMap
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import com.brivirel.am4.core.local.db.session.VersionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sync.IdDiff
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsTrackerTest {

    @Test
    fun aBlackListedCustomEventIsStoredButNeverReportedAndSentEventsLeaveTheQueue() = runBlocking(Dispatchers.IO) {
        AppContext.app = RuntimeEnvironment.getApplication()
        val engine = AmSessionTracker()
        val store = engine.storage.sessionStore
        store.localDatabase.versionDao().insertAll(VersionEntity("1.0", Date()))
        store.localDatabase.sessionDao().insertSessions(UserSessionEntity("s1", Date(), null, 1, 1, false, "1.0"))
        // Events are saved under this id, which must match the inserted session row.
        store.sessionId = "s1"
        val events = engine.sessionState
        // The list names purchase in lower case while the event below is Purchase, so matching
        // does not depend on letter case.
        events.blackListHolder = BlackListHolder(IdDiff(emptyList(), listOf("purchase")))

        // The return value tells whether the event is to be reported; the black-listed one below
        // is stored yet returns false.
        assertTrue(events.saveEvent(CustomEvent("Opened")))
        assertFalse(events.saveEvent(CustomEvent("Purchase")))
        val unreported = events.getUnreportedEvents()
        // Only Opened is waiting; its name is read back from the event's stored data map.
        assertEquals(listOf("Opened"), unreported.map { it.data.parseDataMap()["name"] })

        // Marking the events submitted by their ids removes them from the unreported set.
        engine.storage.submitUnreportedEvents(unreported.map { it.id })
        assertTrue(events.getUnreportedEvents().isEmpty())
    }
}
