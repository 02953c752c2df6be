/*
 * Opens the weight picker in a dialog for a given weight and unit, with button and dismiss
 * listeners that keep a reference to this callback and, through it, to the launching action.
 */
package app.tracker.weight

import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class PickerCallback(@JvmField val launcher: ShowPickerAction) : (Float, Boolean) -> Unit {
    override fun invoke(weight: Float, isMetric: Boolean) {
        // A weight of exactly 0f counts as unset, so (0f, true) opens the picker at 70 instead.
        val weightForPicker = if (weight == 0f) Companion.DEFAULT_WEIGHT else weight
        launcher.pickerView.showWeight(weightForPicker, isMetric)
        MaterialAlertDialogBuilder(launcher.fragment.requireContext())
            .setView(launcher.pickerView)
            .setPositiveButton(android.R.string.ok, CancelClickListener(this))
            .setNegativeButton(android.R.string.cancel, DismissClickListener)
            .setOnDismissListener(PickerDismissListener(this))
            .show()

        // show() returns without waiting, so onPicked runs as soon as the dialog appears, before
        // any button is pressed.
        launcher.onPicked()
    }

    companion object {
        const val DEFAULT_WEIGHT = 70f
    }
}
