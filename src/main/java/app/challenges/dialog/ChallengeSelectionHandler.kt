/*
 * Scrolls the owning fragment to a chosen challenge by its id, and ignores a null selection.
 */
package app.challenges.dialog

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.ChallengesFragment

class ChallengeSelectionHandler(private val owner: ChallengesFragment) : (Challenge?) -> Unit {

    override fun invoke(challenge: Challenge?) {
        challenge?.let {
            ChallengesFragment.scrollToChallenge(owner, it.challengeId)
        }
    }
}
