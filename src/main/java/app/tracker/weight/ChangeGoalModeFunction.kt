/*
 * Switches a weight picker into goal-choosing mode. It sets the mode to 1, changes the title to
 * the goal prompt, hides the edit area and collapses the edit date row.
 */
package app.tracker.weight

import android.view.View
import app.tracker.weight.picker.WeightPickerView
import com.dailyburn.fasting.tracker.R

internal class ChangeGoalModeFunction(
    private val picker: WeightPickerView,
) : Function0<Unit> {
    override fun invoke() {
        picker.mode = 1
        picker.viewBinding.tvTitle.setText(R.string.choose_your_goal)
        picker.viewBinding.clEdit.visibility = View.GONE
        // Collapse the edit date row
        val layoutParams = picker.viewBinding.tvEditDate.layoutParams
        // A zero height removes the row's space. Assigning the params back below is what makes the
        // view apply the new height.
        layoutParams.height = 0
        picker.viewBinding.tvEditDate.layoutParams = layoutParams
    }
}
