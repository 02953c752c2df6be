/*
 * Callback for a dialog's Close Now button. It scrolls the dashboard list to its first item,
 * refreshes the view model with duration, logs the click, then cancels the dialog.
 */
package app.dashboard.ui

import app.di.dashboard.StartEarlierData
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class CloseNowAction(private val fragment: DashboardFragment, private val planName: String, private val source: String?, private val numberTapCount: Int, private val earlierData: StartEarlierData, private val dialog: androidx.appcompat.app.AlertDialog): () -> Unit {
    override fun invoke() {
        // A null layoutManager skips the scroll; the remaining steps still run.
        fragment.viewBinding.dashboardList.layoutManager?.scrollToPosition(0)
        fragment.viewModel.refreshWithDuration()
        fragment.logButtonClick(planName, source, numberTapCount, "Close Now", earlierData.premium)

        dialog.cancel()
    }
}
