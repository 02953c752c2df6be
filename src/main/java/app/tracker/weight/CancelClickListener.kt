package app.tracker.weight

import android.content.DialogInterface

internal class CancelClickListener(private val host: PickerCallback) :
    DialogInterface.OnClickListener {

    /**
     * Notifies the launcher's listener first, then closes the dialog.
     */
    override fun onClick(dialog: DialogInterface, dialogPosition: Int) {
        host.launcher.listener.onDialogClick()
        dialog.dismiss()
    }
}
