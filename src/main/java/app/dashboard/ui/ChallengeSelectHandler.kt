/*
 * Adapts a challenge-selection callback so the chosen challenge is accepted through the dashboard
 * view model; the active flag is ignored.
 */
package app.dashboard.ui

import app.challenge.model.Challenge
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class ChallengeSelectHandler(
    private val fragment: DashboardFragment
) : Function2<Challenge, Boolean, Unit> {
    override fun invoke(selectedChallenge: Challenge, isActive: Boolean) {

        fragment.viewModel.acceptChallenge(selectedChallenge)
    }
}
