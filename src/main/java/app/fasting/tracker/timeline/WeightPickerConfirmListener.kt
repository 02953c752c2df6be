/*
 * A dialog button handler that submits the picker's current weight and then closes the dialog.
 */
package app.fasting.tracker.timeline

import android.content.DialogInterface
import app.tracker.weight.picker.WeightPickerView

/**
 * Weight picker confirm listener.
 */
internal class WeightPickerConfirmListener(private val picker: WeightPickerView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is ignored, so every button this is attached to takes the same steps.
        picker.submitWeight()
        dialog.dismiss()
    }
}
