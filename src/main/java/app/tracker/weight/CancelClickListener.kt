package app.tracker.weight

import android.content.DialogInterface

internal class CancelClickListener(private val host: PickerCallback) :
    DialogInterface.OnClickListener {

    /**
     * Submits the picked weight first, then closes the dialog.
     */
    override fun onClick(dialog: DialogInterface, dialogPosition: Int) {
        host.launcher.pickerView.submitWeight()
        dialog.dismiss()
    }
}
