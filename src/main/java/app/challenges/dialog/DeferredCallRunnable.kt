package app.challenges.dialog

import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber

/**
 * Runs the deferred call; failures are logged instead of rethrown.
 */
internal class DeferredCallRunnable(
        private val holder: AcceptChallengeLambda
) : Runnable {
    override fun run() {
        // Only Exception is caught; Errors still propagate out of run.
        try {
            NavHostFragment.findNavController(holder.fragment).popBackStack()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
