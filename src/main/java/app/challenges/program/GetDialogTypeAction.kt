package app.challenges.program

import app.challenges.ChallengeDialogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetDialogTypeAction(
    private val viewModel: ProgramViewModel,
    private val onDialogType: (ChallengeDialogType.ActiveChallenge) -> Unit
) {

    // The result is delivered on the main thread from a child of the calling coroutine's scope.
    suspend operator fun invoke(scope: CoroutineScope) {
        val activeChallenge = viewModel.challengesRepository.getActiveChallenge()
        // The dialog flags are fixed. Only the active challenge varies.
        val result = ChallengeDialogType.ActiveChallenge(
            offerForever = false,
            isBought = true,
            isSkipDontNeedToPay = true,
            challenge = activeChallenge
        )
        // invoke returns before the callback runs, and if scope is cancelled first the callback
        // never runs.
        scope.launch(Dispatchers.Main) {
            onDialogType(result)
        }
    }
}
