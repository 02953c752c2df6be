/*
 * Closes the dialog when its button is clicked, with no other action.
 */
package app.tracker.weight

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, dialogPosition: Int) {
        dialog.dismiss()
    }
}
