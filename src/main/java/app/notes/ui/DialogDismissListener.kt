/*
 * Stateless button listener, shared as one object, that only cancels the dialog it was clicked in.
 */
package app.notes.ui

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
