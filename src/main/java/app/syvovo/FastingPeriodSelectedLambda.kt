/*
 * Opens the fasting timeline for a chosen fasting period, going through the navigateSafe helper
 * and passing saveFeastingPeriod as false.
 */
package app.syvovo

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class FastingPeriodSelectedLambda(
    private val owner: SyvoVoFragment
) : (FastingPeriod) -> Unit {
    override fun invoke(it: FastingPeriod) {
        val navController = owner.findNavController()

        navController.navigateSafe(
            SyvoVoNavDirections.ActionSyvoVoFragmentToFastingTimelineFragment(
                fastingPeriod = it.name,
                saveFeastingPeriod = false
            )
        )
    }
}
