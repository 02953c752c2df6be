/*
 * Navigates up from the program fragment when invoked. As a no-argument function type, it fits
 * wherever a plain dismiss callback is expected.
 */
package app.challenges.program

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

/**
 * Dismiss dialog
 */
internal class DismissDialogAction(
    private val fragmentHost: ProgramFragment,
    challenge: Challenge
) : () -> Unit {
    override fun invoke() {
        fragmentHost.findNavController().navigateUp()
    }

}
