/*
 * On every dismissal, clears the picker view's listener and calls updateDateText(false) on it.
 */
package app.tracker.weight

import android.content.DialogInterface

open class PickerDismissListener(@JvmField val callback: PickerCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        callback.launcher.pickerView.weightPickerViewListener = null
        callback.launcher.pickerView.updateDateText(false)
    }
}
