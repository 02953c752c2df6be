/*
 * Handles the confirm button of the window start/end date picker. It reads the picked time and
 * rejects any time after the present minute with a toast. Otherwise it applies the time. For the
 * window-start-earlier end edit alert, the time becomes a duration back from now, which goes to
 * the dashboard view model unless it falls before the stored window start. Every other alert type
 * hands the time to the window view model. The dialog is cancelled only on paths that pass the
 * future check.
 */
package app.dashboard.ui

import android.content.DialogInterface
import android.widget.Toast
import app.date.range.DateHelper
import app.di.dashboard.DateEditViewModel
import app.di.dashboard.WindowStartEndDatePicker
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.brivirel.fasting.tracker.dashboard.DashboardFragment
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.Duration

internal class DatePickerConfirmListener(
    private val tab: DashboardFragment.AlertDialogHandler,
    private val datePicker: WindowStartEndDatePicker,
    private val alert: BaseViewModel.Alert,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val chosen = datePicker.getDate()
        val now = DateHelper.nowDateTime()
        if (chosen.isAfter(DateHelper.nowWithoutSeconds())) {
            Toast.makeText(
                tab.fragment.context,
                tab.fragment.getString(R.string.requested_time_is_future), Toast.LENGTH_LONG
            )
                .show()
            return
        }
        if (alert.type == BaseViewModel.Alert.Type.WINDOW_START_EARLIER_END_EDIT) {
            // The cast assumes alerts of this type are DateEditAlert instances, and a null
            // windowStartTime skips the ordering check.
            val windowStartTime = (alert as DateEditViewModel.DateEditAlert).windowStartTime
            if (windowStartTime != null && windowStartTime.isAfter(chosen)) {
                Toast.makeText(
                    tab.fragment.requireContext(),
                    tab.fragment.getString(R.string.window_modification_error), Toast.LENGTH_LONG
                )
                    .show()
            } else {
                // The duration runs from the chosen time to now, so a chosen time of 08:00 with
                // now at 10:30 gives 2 hours 30 minutes.
                tab.fragment.viewModel.refreshWithDuration(Duration.between(chosen, now))
            }
        } else {
            // The callback only shows the modification error toast; when it runs is decided by
            // onDatePicked.
            tab.fragment.windowViewModel.onDatePicked(chosen, callback = {
                Toast.makeText(
                    tab.fragment.requireContext(),
                    tab.fragment.getString(R.string.window_modification_error), Toast.LENGTH_LONG
                )
                    .show()
            })
        }

        di.cancel()
    }
}
