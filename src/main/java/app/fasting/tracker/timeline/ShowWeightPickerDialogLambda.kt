/*
 * Opens an alert dialog that hosts a weight picker for editing a weight entry. The picker is built
 * first, then its added-weight listener, OK handler and dismiss handler are attached. The picker
 * is filled with the entry's values only after the dialog is shown.
 */
package app.fasting.tracker.timeline

import app.tracker.weight.picker.WeightPickerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class ShowWeightPickerDialogLambda(
    private val fragment: TimelineFragment,
) : (Long, Float, Long, Boolean) -> Unit {
    override fun invoke(
        currentWeightKg: Long,
        initialWeight: Float,
        currentDate: Long,
        kgMode: Boolean,
    ) {
        val view = fragment
        val view_m = WeightPickerView(view.requireContext())

        view_m.weightPickerViewListener = WeightAddedListener(view)
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setView(view_m)
            .setPositiveButton(
                android.R.string.ok,
                WeightPickerConfirmListener(view_m),
            )
            .setNegativeButton(
                android.R.string.cancel,
                DismissDialogListener,
            )
            .setOnDismissListener(WeightPickerDismissListener(view_m))
            .show()
        // Passes all four arguments to the picker unchanged and in the same order.
        view_m.bindEditLog(currentWeightKg, initialWeight, currentDate, kgMode)
    }
}
