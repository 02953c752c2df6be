package app.dashboard.ui

import androidx.navigation.fragment.findNavController
import app.challenge.model.Challenge
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

/**
 * Navigates from the [DashboardFragment] to the challenges screen for the selected challenge.
 *
 * @param owner The dashboard fragment
 */
class PlanSelectionHandler(
    private val owner: DashboardFragment,
) : Function1<Challenge?, Unit> {
    override fun invoke(data: Challenge?) {
        val navController = owner.findNavController()
        // A null challenge navigates with a null id instead of failing.
        val direction = DashboardFragmentDirections.toChallenges(
            scrollToChallengeId = data?.challengeId,
        )
        navController.navigateSafe(direction)
    }
}
