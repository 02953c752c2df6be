/*
 * Opens the weight and BMI dialog for the given goal data, with a SaveHeightReference bound to the
 * view model.
 */
package app.tracker.weight

import app.tracker.weight.item.WeightGoalData
import com.brivirel.fasting.tracker.MainActivity

internal class ShowWeightPickerHandler(
    private val holder: WeightFragmentHandler
) : Function1<WeightGoalData, Unit> {
    override fun invoke(data: WeightGoalData) {
        // The cast throws if the fragment's activity is null or is not a MainActivity.
        WeightBmiDialog(
            holder.fragment.activity as MainActivity,
            data,
            SaveHeightReference(holder.fragment.viewModel)
        ).show()
    }
}
