/*
 * Builds the ActiveChallenge dialog data for one challenge and hands it to onResult on the main
 * thread. invoke suspends until the challenge's entity flow first emits, reads the repository's
 * start permission, then launches the callback in the given scope.
 */
package app.dashboard.ui

import app.challenge.model.Challenge
import app.challenges.MappedChallengeFlow
import app.challenges.dialog.ChallengeItem
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DialogTypeSuspendFunction(
    private val viewModel: DashboardViewModel,
    private val challenge: Challenge,
    private val onResult: (ChallengeItem.ActiveChallenge) -> Unit
) {

    suspend fun invoke(scope: CoroutineScope) {
        val entitiesFlow = MappedChallengeFlow(
            viewModel.challengesRepository.challengesDao.observeChallengesById(challenge.challengeId),
            challenge
        ).flowOn(Dispatchers.IO)
        // Takes only the first emission; invoke waits until one arrives.
        val firstEntities = entitiesFlow.first()
        val allowStart = viewModel.challengesRepository.allowStartChallenge()

        val dlgType = ChallengeItem.ActiveChallenge(
            firstEntities.entities.any { it.status == ChallengeStatus.DONE },
            allowToStart = allowStart
        )
        // onResult runs later on Main in scope, possibly after invoke has returned.
        scope.launch(Dispatchers.Main) {
            onResult(dlgType)
        }
    }
}
