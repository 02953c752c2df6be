/*
 * Callback that gets whether the program may be opened: true navigates from the challenges
 * fragment to the program screen with a shared-element transition, false only tracks a Challenges
 * Card event.
 */
package app.challenges.dialog

import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.brivirel.fasting.tracker.challenges.ChallengesFragment
import app.challenges.dialog.ChallengesFragmentDirections
import app.challenges.navigateSafe
import app.program.preset.BaseProgram
import app.core.sos.Analytics

internal class NavigateToChallengeLambda(
    private val fragment: ChallengesFragment,
    private val program: BaseProgram,
    private val view: View,
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        if (isActive) {
            // Pairs the view with its own transitionName for the shared-element transition.
            fragment.findNavController().navigateSafe(
                ChallengesFragmentDirections.actionChallengesFragmentToProgramFragment(program.challengeId),
                FragmentNavigatorExtras(view to view.transitionName)
            )
        } else Analytics.trackEvent("Challenges Card")
    }

}
