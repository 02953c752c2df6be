/*
 * Stores one session event row in a Room transaction, then sets the owner's session state to its
 * code and, when the code is 101, asks the owner to check triggers.
 */
package app.session.stats

import java.util.Date

internal class PutSessionEventCoroutine(
    private val owner: SessionTrackerStatsImpl,
    private val date: Date,
    private val sessionEvent: Int,
) {
    operator fun invoke() {
        val event = SessionEvent(
            date = date,
            sessionEvent = sessionEvent
        )
        val statsDao = owner.statsDb.statsDao as SessionStatsDaoImpl
        statsDao.db.assertNotSuspendingTransaction()
        statsDao.db.beginTransaction()
        try {
            statsDao.insertAdapter.insert(event)
            statsDao.db.setTransactionSuccessful()
        } finally {
            statsDao.db.endTransaction()
        }
        // The state changes only after the insert commits, so a check started here counts the new
        // row.
        owner.sessionState = sessionEvent
        if (owner.sessionState == 101)
            owner.checkEvents()
    }
}
