/*
 * Builds a fresh PlanState from a loaded flag and a fasting plan.
 */
package app.dashboard.ui

import com.brivirel.fasting.data.model.FastingPlan

internal class WindowPlanCombiner {
    fun combine(loaded: Boolean, flow: FastingPlan) = DashboardViewModel.PlanState().apply {
        isLoaded = loaded
        fastingPlan = flow
    }
}
