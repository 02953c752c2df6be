/*
 * Dialog button listener that runs the confirm action first and only then cancels the dialog.
 */
package app.notes.ui

import android.content.DialogInterface

class DialogConfirmListener(private val onConfirm: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        onConfirm.invoke()
        dialog.cancel()
    }
}
