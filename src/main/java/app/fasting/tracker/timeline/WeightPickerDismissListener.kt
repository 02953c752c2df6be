/*
 * When the dialog is dismissed, detaches the picker's listener and refreshes the picker's date
 * text.
 */
package app.fasting.tracker.timeline

import android.content.DialogInterface
import app.tracker.weight.picker.WeightPickerView

/**
 * Weight picker dialog dismiss listener.
 */
internal class WeightPickerDismissListener(private val picker: WeightPickerView) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the listener stops the picker from reporting further weight events to the
        // previous handler.
        picker.weightPickerViewListener = null
        picker.updateDateText()
    }
}
