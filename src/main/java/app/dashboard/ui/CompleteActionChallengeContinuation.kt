package app.dashboard.ui

import app.challenge.model.Challenge
import org.threeten.bp.LocalDate

/**
 * A class to log the active challenge for the dashboard.
 */
class CompleteActionChallengeContinuation(private val viewModel: DashboardViewModel, private val date: LocalDate?) {
    /**
     * Log the active challenge for a specific [date], or finish it once it is over.
     * Without a date or an active challenge, the current one is finished.
     */
    suspend operator fun invoke() {
        var done = false
        // The repository is queried only when a date is given.
        date?.also {
            val activeChallenge: Challenge? = this.viewModel.challengesRepository.getActiveChallenge()
            if (activeChallenge != null) {
                // Setting done here keeps the branch below from also finishing the challenge, so
                // finishCurrent runs at most once per call.
                done = true
                if (activeChallenge.getRemainingTime().getMillis() <= 0) {
                    this.viewModel.challengesRepository.finishCurrent(true)
                } else {
                    this.viewModel.challengesRepository.logActiveChallenge(it)
                }
            }
        }
        if (!done) {
            this.viewModel.challengesRepository.finishCurrent(false)
        }
    }
}
