package app.challenges.dialog

import androidx.lifecycle.viewModelScope
import app.challenge.model.Challenge
import kotlinx.coroutines.launch

/**
 * Logs a program task's done flag and time. The logging runs in a coroutine launched in the view
 * model's scope, so invoke returns before it completes.
 */
class ProgramTaskAction(val parent: ChallengeStateRenderer, state: ChallengeTypePair) : (Challenge, Boolean, Int) -> Unit {
    override fun invoke(challenge: Challenge, done: Boolean, time: Int) {
        parent.fragment.viewModel.run {
            viewModelScope.launch {
                LogProgramTaskCoroutine(this@run, challenge, done, time).run()
            }
        }
    }
}
