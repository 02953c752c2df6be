package app.challenges.dialog

import r.o.a
import timber.log.Timber

/**
 * Runs the deferred call; failures are logged instead of rethrown.
 */
internal class DeferredCallRunnable(
        private val holder: DeferredCallHolder
) : Runnable {
    override fun run() {
        // Only Exception is caught; Errors still propagate out of run.
        try {
            a.d(holder.host).j()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
