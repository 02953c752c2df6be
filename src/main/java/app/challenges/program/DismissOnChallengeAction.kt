/*
 * Navigates up from the program fragment only when the received challenge is non-null. A null
 * challenge leaves the screen open, so a dialog can close with no selection without dismissing the
 * program.
 */
package app.challenges.program

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

/**
 * Dismiss on challenge selected if [Challenge] has set
 */
internal class DismissOnChallengeAction(
    private val fragmentHost: ProgramFragment
) : (Challenge?) -> Unit {
    override fun invoke(challenge: Challenge?) {
        if (challenge != null) {
            fragmentHost.findNavController().navigateUp()
        }
    }
}
