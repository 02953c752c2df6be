/*
 * Dialog button listener that cancels the dialog on every click, sometimes refreshing the
 * dashboard first.
 */
package app.dashboard.ui

import android.content.DialogInterface
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

internal class AlertEditListener(
    private val tab: DashboardFragment.AlertDialogHandler,
    private val alert: BaseViewModel.Alert,
) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Only the window-start-earlier end edit alert triggers the refresh, which here gets no
        // duration argument.
        if (alert.type == BaseViewModel.Alert.Type.WINDOW_START_EARLIER_END_EDIT) {
            tab.fragment.viewModel.refreshWithDuration()
        }
        di.cancel()
    }
}
