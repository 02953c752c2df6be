/*
 * Builds the zero-argument callback for a dialog's "Close And Edit" button. It refreshes the
 * dashboard view model and logs the click with the constructor's analytics values and the edit
 * data's premium flag. Only after that does it cancel the dialog.
 */
package app.dashboard.ui

import com.brivirel.fasting.tracker.dashboard.DashboardFragment
import app.di.dashboard.StartEarlierData

class CloseAndEditAction(
    private val dashboardFragment: DashboardFragment,
    private val productKey: String,
    private val placement: String,
    private val requestCode: Int,
    private val editStartEarlierDataApply: StartEarlierData,
    private val dialog: androidx.appcompat.app.AlertDialog
) : Function0<Unit> {
    override fun invoke() {
        dashboardFragment.viewModel.refreshWithDuration(
            null,
            true
        )
        // Passes the product key, placement and request code through unchanged, with a fixed
        // button label.
        dashboardFragment.logButtonClick(
            productKey,
            placement,
            requestCode,
            "Close And Edit",
            editStartEarlierDataApply.premium
        )
        dialog.cancel()
    }
}
