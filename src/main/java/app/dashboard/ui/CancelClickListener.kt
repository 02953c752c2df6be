/*
 * Stateless dialog button listener that cancels the dialog on any click.
 */
package app.dashboard.ui

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
