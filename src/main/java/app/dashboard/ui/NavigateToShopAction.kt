/*
 * Callback that uses navigateSafe on the fragment's NavController to open the challenges
 * destination, passing a null argument.
 */
package app.dashboard.ui

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class NavigateToShopAction(private val fragment: DashboardFragment): () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        navController.navigateSafe(DashboardFragmentDirections.toChallenges(null))
    }
}
