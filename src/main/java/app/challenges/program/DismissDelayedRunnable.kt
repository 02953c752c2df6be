/*
 * Runs after ChallengeUpdatedHandler's delay and navigates its program fragment up.
 */
package app.challenges.program

import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * [Runnable] to dismiss screen after delay
 */
internal class DismissDelayedRunnable(
    private val handler: ChallengeUpdatedHandler
) : Runnable {
    override fun run() {
        try {
            handler.fragment.findNavController().navigateUp()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
