package app.challenges.dialog

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.ChallengesFragment

/**
 * Forwards a selected challenge to the fragment's view model.
 */
internal class ChallengeSelectedHandler(
    private val view: ChallengesFragment
) : (Challenge) -> Unit {

    override fun invoke(challenge: Challenge) {
        // Selection handling is left to the view model; this class keeps no state.
        view.viewModel.acceptChallenge(challenge)
    }
}
