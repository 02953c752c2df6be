/*
 * Accepts an updated challenge through the fragment's view model. When the give-up flag is set, it
 * also schedules a delayed navigate-up through DismissDelayedRunnable.
 */
package app.challenges.program

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

internal class ChallengeUpdatedHandler(
    val fragment: ProgramFragment
) : (Challenge, Boolean) -> Unit {
    override fun invoke(challenge: Challenge, showGiveUpDialog: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.acceptChallenge(challenge)
        if (showGiveUpDialog) {
            // If the fragment has no view, nothing is posted and the screen stays open; otherwise
            // the dismissal waits 200 ms.
            fragment.view?.postDelayed(
                DismissDelayedRunnable(
                    this
                ), 200L
            )
        }
    }
}
