/*
 * Accepts the challenge passed to invoke through the fragment's view model, then navigates up so
 * that the selection also closes the screen.
 */
package app.challenges.program

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

/**
 * Handles challenge selected cases
 */
internal class ChallengeSelectedHandler(
    private val fragmentHost: ProgramFragment,
    challenge: Challenge
) : (Challenge) -> Unit {
    override fun invoke(it: Challenge) {
        val fragment = fragmentHost
        fragment.viewModel.acceptChallenge(it)
        // Navigation comes after acceptance, so the view model already holds the challenge when
        // the screen closes.
        fragmentHost.findNavController().navigateUp()
    }

}
