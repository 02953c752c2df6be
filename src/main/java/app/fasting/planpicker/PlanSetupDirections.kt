/*
 * Provides the navigation action from plan setup to the dashboard. The private constructor leaves
 * only the companion factory to use.
 */
package app.fasting.planpicker

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

internal class PlanSetupFragmentDirections private constructor() {

    companion object {
        fun actionPlanSetupFragmentToDashboardFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_planSetupFragment_to_dashboardFragment)
    }
}
