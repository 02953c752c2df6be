/*
 * Checks the picked time when the dialog's positive button is tapped. A time in the future shows a
 * toast and leaves the dialog open. Any other time goes to the fragment's view model, and then the
 * dialog closes.
 */
package app.syvovo

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.DialogInterface.OnShowListener
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.date.range.DateHelper
import app.di.dashboard.WindowStartEndDatePicker
import com.brivirel.fasting.tracker.window_details.SyvoVoFragment
import com.dailyburn.fasting.tracker.R

class DialogShowListener(
    val owner: SyvoVoFragment.TimePickerAlertHandler,
    val dialog: AlertDialog,
    private val dateSource: WindowStartEndDatePicker,
) : OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // The button can be fetched only once the dialog is shown, so its listener is set here.
        // Replacing the listener stops the dialog from dismissing itself automatically.
        dialog.getButton(BUTTON_POSITIVE)
            .setOnClickListener {
                val resultDate = dateSource.getDate()
                if (resultDate.isAfter(DateHelper.nowDateTime())) {
                    Toast.makeText(
                        owner.fragment.context,
                        owner.fragment.getString(R.string.requested_time_is_future),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Passes a callback that shows an error toast. It uses requireContext, whereas
                    // the future-time toast above uses the nullable context.
                    owner.fragment.windowViewModel.onDatePicked(resultDate, {
                        Toast.makeText(
                            owner.fragment.requireContext(),
                            owner.fragment.getString(R.string.window_modification_error),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    })
                    // Closes the dialog only on this path, so a rejected future time keeps the
                    // picker open for another try.
                    dialog.dismiss()
                }
            }
    }
}
