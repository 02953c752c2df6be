/*
 * Callback for a dialog's Cancel button. It logs the click through the fragment with the plan
 * name, source, tap count and premium flag, then cancels the dialog.
 */
package app.dashboard.ui

import app.di.dashboard.StartEarlierData
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class CancelAction(private val fragment: DashboardFragment, private val planName: String, private val source: String?, private val numberTapCount: Int, private val earlierData: StartEarlierData, private val dialog: androidx.appcompat.app.AlertDialog): () -> Unit {
    override fun invoke() {
        fragment.logButtonClick(planName, source, numberTapCount, "Cancel", earlierData.premium)
        dialog.cancel()
    }
}
