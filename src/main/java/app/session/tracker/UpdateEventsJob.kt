package app.session.tracker

class UpdateEventsJob(private val tracker: SessionTracker) {

    suspend operator fun invoke() {
        val events = tracker.getSessionState().getUnreportedEvents()
        // Skips updateSession entirely when no allowed unreported events remain.
        if (events.isEmpty()) return
        tracker.updateSession(events)
    }
}
