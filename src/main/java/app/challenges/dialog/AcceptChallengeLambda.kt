/*
 * Accept callback that asks the fragment's view model to accept the challenge and, when
 * continueInProgram is true, posts a DeferredCallRunnable 200 ms later.
 */
package app.challenges.dialog

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.ChallengesFragment

class AcceptChallengeLambda(val fragment: ChallengesFragment) :
    (Challenge, Boolean) -> Unit {

    override fun invoke(challenge: Challenge, continueInProgram: Boolean) {
        fragment.viewModel.acceptChallenge(challenge)
        if (continueInProgram) {
            // When the fragment has no view, the safe call skips the deferred step.
            fragment.view?.postDelayed(DeferredCallRunnable(this), 200)
        }
    }

}
