/*
 * When invoked, switches a WeightPickerView into its adding layout: it sets mode 0, shows the
 * log-your-weight title and makes the edit container visible.
 */
package app.tracker.weight

import android.view.View
import android.view.ViewGroup
import app.tracker.weight.picker.WeightPickerView
import com.dailyburn.fasting.tracker.R

class ShowInAddModeAction(private val picker: WeightPickerView) : () -> Unit {
    override fun invoke() {
        picker.run {
            mode = 0
            viewBinding.tvTitle.setText(R.string.log_your_weight)
            viewBinding.clEdit.visibility = View.VISIBLE
            // Reassigning the changed params lets the date view size itself to its content height.
            viewBinding.tvEditDate.layoutParams =
                viewBinding.tvEditDate.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
    }
}
