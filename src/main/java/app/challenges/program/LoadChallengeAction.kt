/*
 * Launches loadChallenge(false) in the view model's coroutine scope. The load is therefore bound
 * to the view model's lifetime and is cancelled when the view model is cleared, not when the
 * fragment's view goes away.
 */
package app.challenges.program

import androidx.lifecycle.viewModelScope
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment
import kotlinx.coroutines.launch

/**
 * Action to load challenge
 */
internal class LoadChallengeAction(private val fragment: ProgramFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadChallenge(false)
        }
    }
}
