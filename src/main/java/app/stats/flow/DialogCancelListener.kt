/*
 * Dialog button listener that cancels the dialog, whichever button was pressed.
 */
package app.stats.flow

import android.content.DialogInterface

object DialogCancelListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
