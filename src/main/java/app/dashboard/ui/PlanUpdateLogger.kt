/*
 * Writes the plan state's fasting plan to the debug log through Timber.
 */
package app.dashboard.ui

import timber.log.Timber

internal class PlanUpdateLogger(private val planUpdate: DashboardViewModel.PlanState) {
    fun log() {
        Timber.d("onCurrentFastingPlanUpdated ${planUpdate.fastingPlan}")
    }
}
