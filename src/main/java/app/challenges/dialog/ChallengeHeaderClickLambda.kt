/*
 * Header click handler that casts the clicked item to Challenge (any other type throws
 * ClassCastException) and asks ChallengesFragment to show its dialog with ChallengesHeader as
 * source.
 */
package app.challenges.dialog

import com.brivirel.fasting.tracker.challenges.ChallengesFragment
import app.challenge.model.Challenge
import app.analytics.events.challenge.ChallengeScreen

internal class ChallengeHeaderClickLambda(
    private val fragmentHolder: ChallengeStateRenderer,
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        ChallengesFragment.showChallengeDialog(
            fragmentHolder.fragment,
            item as Challenge,
            true,
            ChallengeScreen.ChallengesHeader
        )
    }
}
