/*
 * Callback that hands the picked Challenge to the dashboard fragment's view model, which accepts
 * it.
 */
package app.dashboard.ui

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class ChallengeSelectedHandler(private val fragment: DashboardFragment): (Challenge) -> Unit {
    override fun invoke(challenge: Challenge) {
        fragment.viewModel.acceptChallenge(challenge)
    }
}
