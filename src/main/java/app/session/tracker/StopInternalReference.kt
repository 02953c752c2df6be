/*
 * Suspending callable that forwards to the tracker's stopInternal and returns its result.
 */
package app.session.tracker

class StopInternalReference(private val tracker: AmSessionTracker) {

    suspend operator fun invoke() = tracker.stopInternal()
}
