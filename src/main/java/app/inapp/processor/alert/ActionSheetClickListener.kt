/*
 * On an action-sheet button click, hands its actions to the dialog's in-app activity; nothing
 * happens when getInAppActivity returns null.
 */
package app.inapp.processor.alert

import android.view.View
import com.brivirel.am4.action.alert.ActionSheetDialog
import com.brivirel.am4.core.model.Action

class ActionSheetClickListener(val dialog: ActionSheetDialog, val buttons: List<Action>) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.getInAppActivity()?.handleActions(buttons)
    }
}
