/*
 * Chooses which challenge dialog to show and hands the result to a callback on the main thread.
 * run does the suspending checks in the caller's context and picks a ChallengeItem from the
 * challenge's entity statuses. Only the start case reads the repository and data store.
 */
package app.challenges.dialog

import app.challenge.model.Challenge
import app.challenge.model.LevelState
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GetDialogTypeCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: ChallengesViewModel,
    private val challenge: Challenge,
    private val callback: (ChallengeItem) -> Unit,
) {

    suspend fun run() {
        val entities = challenge.entities
        // True when at least one entity is DONE; an empty list gives false.
        val isCompleted = entities.any { it.status === ChallengeStatus.DONE }
        // Order matters: a completed LevelState wins even if some entity is still in PROGRESS.
        val item = when {
            // level challenge that is already completed
            challenge is LevelState && challenge.isCompleted ->
                ChallengeItem.EmptyChallenge.EMPTY
            // challenge already in progress
            challenge.entities.any { it.status === ChallengeStatus.PROGRESS } ->
                ChallengeItem.CompletedChallenge(isCompleted)
            // offer to start the challenge
            else -> {
                val activeChallenge = viewModel.challengesRepository.getActiveChallenge()
                val isActive = viewModel.challengesRepository.allowStartChallenge()
                // first() suspends until the data store emits a value; it is inverted into
                // closeScreenWithDialog below.
                val isOpen = viewModel.dataStore.get<Boolean>(viewModel.dataStore.keys.openSubscriptionScreen).first()
                ChallengeItem.ActiveChallenge(isCompleted, !isOpen, isActive, activeChallenge)
            }
        }
        // the callback shows a dialog, so it runs on the main thread
        scope.launch(Dispatchers.Main) { callback(item) }
    }
}
