/*
 * Exposes challenge and program data to the challenge screens as LiveData and passes user actions
 * on to the repositories. Each repository flow is converted with asLiveData, so it is only
 * collected while its LiveData has active observers. The active-challenge flow becomes a challenge
 * paired with a ChallengeState, and the repository's default challenge is used when no challenge
 * is active. Click handlers launch in viewModelScope on the IO dispatcher and report back through
 * callbacks that the caller supplies. Accept and finish calls launch in viewModelScope on its main
 * dispatcher.
 */
package app.challenges.dialog

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.challenge.model.Challenge
import app.program.preset.BaseProgram
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import app.challenges.Top10ChallengesJob
import app.challenges.ProgramsFlow
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ChallengesViewModel(
    fastingApp: FastingApp,
    val challengesRepository: ChallengesRepository,
    val dataStore: PreferenceStore,
    val programRepository: ProgramRepository
) : BaseViewModel(fastingApp) {

    val challenges = challengesRepository.challenges.asLiveData()

    /**
     * flowOn moves only the upstream ProgramsFlow work, including the DAO history query, onto the
     * IO dispatcher.
     */
    val programEntities = ProgramsFlow(
        programRepository
            .challengesDao
            .observeChallengeHistory(),
        programRepository
    )
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Each new challenges emission starts another top10Flow, and flatMapMerge runs them
     * concurrently, so earlier inner flows keep emitting alongside later ones.
     */
    val challengeItems = challengesRepository
        .challenges
        .flatMapMerge(transform = Top10ChallengesJob(challengesRepository)::top10Flow)
        .asLiveData()

    var challengeState = ChallengeStateFlow(
        challengesRepository.getActiveChallengeAsync(),
        this@ChallengesViewModel
    ).asLiveData()

    fun acceptChallenge(challenge: Challenge) {
        viewModelScope.launch {
            challengesRepository.acceptChallenge(challenge)
        }
    }

    fun onProgramClick(program: BaseProgram, onResult: (Boolean) -> Unit) {
        // This runs on Dispatchers.IO, and CanOpenProgram decides which thread onResult is called
        // on.
        viewModelScope.launch(Dispatchers.IO) { CanOpenProgram(this@ChallengesViewModel, program, onResult)(this) }
    }

    fun onChallengeClick(challenge: Challenge, callback: (ChallengeItem) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { GetDialogTypeCoroutine(this, this@ChallengesViewModel, challenge, callback).run() }
    }

    fun finishCurrentChallenge(isSuccess: Boolean) {
        viewModelScope.launch {
            challengesRepository.finishCurrent(isSuccess)
        }
    }

    private class ChallengeStateFlow(
        private val source: Flow<Challenge?>,
        private val viewModel: ChallengesViewModel
    ) : Flow<ChallengeTypePair> {
        override suspend fun collect(collector: FlowCollector<ChallengeTypePair>) {
            source.collect(ChallengeStateMapper(collector, this))
        }

        private class ChallengeStateMapper(
            private val collector: FlowCollector<ChallengeTypePair>,
            private val stateFlow: ChallengeStateFlow
        ) : FlowCollector<Challenge?> {
            /**
             * A null challenge becomes the default challenge marked Missing, a locked challenge
             * counts as InProgress, and an unlocked one counts as NotStarted.
             */
            override suspend fun emit(value: Challenge?) {
                collector.emit(
                    value?.let {
                        if (it.isLocked)
                            ChallengeTypePair(it, ChallengeState.InProgress)
                        else
                            ChallengeTypePair(it, ChallengeState.NotStarted)
                    } ?: run {
                        // No active challenge: fall back to the repository's default one
                        ChallengeTypePair(
                            stateFlow.viewModel.challengesRepository.defaultChallenge,
                            ChallengeState.Missing
                        )
                    })
            }

        }
    }
}
