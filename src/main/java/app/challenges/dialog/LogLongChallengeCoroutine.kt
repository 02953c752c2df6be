/*
 * Suspending wrapper that logs the active challenge for one date through the challenges
 * repository.
 */
package app.challenges.dialog

import org.threeten.bp.LocalDate

class LogLongChallengeCoroutine(
    private val viewModel: ChallengesViewModel,
    private val date: LocalDate,
) {
    suspend fun run() {
        viewModel.challengesRepository.logActiveChallenge(date)

    }
}
