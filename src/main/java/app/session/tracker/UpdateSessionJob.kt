package app.session.tracker

class UpdateSessionJob(private val tracker: SessionTracker) {

    /**
     * Calls updateSession even with an empty event list, unlike UpdateEventsJob.
     */
    suspend operator fun invoke() =
        tracker.updateSession(tracker.getSessionState().getUnreportedEvents())
}
