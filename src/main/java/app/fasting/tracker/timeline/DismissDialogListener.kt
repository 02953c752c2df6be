/*
 * A stateless dialog button handler that closes the dialog, whichever button was pressed.
 */
package app.fasting.tracker.timeline

import android.content.DialogInterface

/**
 * Dismiss dialog listener.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
