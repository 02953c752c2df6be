/*
 * Dialog button listener that cancels whichever dialog it is attached to.
 */
package app.challenges.dialog

import android.content.DialogInterface

object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
