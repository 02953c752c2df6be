package app.session.tracker

class UpdateEventsJob(private val tracker: AmSessionTracker) {

    suspend operator fun invoke() {
        val events = tracker.sessionState.getUnreportedEvents()
        // Skips updateInternal entirely when no allowed unreported events remain.
        if (events.isEmpty()) return
        tracker.updateInternal(events)
    }
}
