package app.session.tracker

class UpdateSessionJob(private val tracker: AmSessionTracker) {

    /**
     * Calls updateInternal even with an empty event list, unlike UpdateEventsJob.
     */
    suspend operator fun invoke() =
        tracker.updateInternal(tracker.sessionState.getUnreportedEvents())
}
