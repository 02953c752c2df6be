package app.challenges.program

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge

/**
 * Dismiss dialog
 */
internal class DismissDialogAction(
    private val fragmentHost: ChallengeDialogHolder,
    challenge: Challenge
) : () -> Unit {
    override fun invoke() {
        // Closes the dialog by popping one destination off the back stack.
        fragmentHost.fragment.findNavController().navigateUp()
    }

}
