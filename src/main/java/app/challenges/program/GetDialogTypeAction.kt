package app.challenges.program

import app.challenges.dialog.ChallengeItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetDialogTypeAction(
    private val viewModel: ProgramViewModel,
    private val onDialogType: (ChallengeItem.ActiveChallenge) -> Unit
) {

    // The result is delivered on the main thread from a child of the calling coroutine's scope.
    suspend operator fun invoke(scope: CoroutineScope) {
        val activeChallenge = viewModel.challengesRepository.getActiveChallenge()
        // The dialog flags are fixed. Only the active challenge varies.
        val result = ChallengeItem.ActiveChallenge(
            doneEarlier = false,
            closeScreenWithDialog = true,
            allowToStart = true,
            activeChallenge = activeChallenge
        )
        // invoke returns before the callback runs, and if scope is cancelled first the callback
        // never runs.
        scope.launch(Dispatchers.Main) {
            onDialogType(result)
        }
    }
}
