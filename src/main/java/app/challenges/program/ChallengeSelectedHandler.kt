package app.challenges.program

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge

/**
 * Handles challenge selected cases
 */
internal class ChallengeSelectedHandler(
    private val fragmentHost: ChallengeDialogHolder,
    challenge: Challenge
) : (Challenge) -> Unit {
    override fun invoke(it: Challenge) {
        val fragment = fragmentHost.fragment
        // Accepts before navigating up, while the fragment's view model is still reachable.
        fragment.viewModel.acceptChallenge(it)
        fragmentHost.fragment.findNavController().navigateUp()
    }

}
