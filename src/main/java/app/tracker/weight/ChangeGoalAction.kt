/*
 * Builds a weight picker, sets it up for choosing a goal, and shows it only through the fragment's
 * premium gate.
 */
package app.tracker.weight

internal class ChangeGoalAction(
    private val holder: WeightFragmentHandler,
) : Function0<Unit> {
    override fun invoke() {
        val picker = holder.fragment.createWeightPicker()
        val changeGoalModeFunction = ChangeGoalModeFunction(picker)

        // The goal-mode setup is handed to ShowPickerAction together with the picker, so it runs
        // as part of showing that picker.
        holder.fragment.requirePremium(
            ShowPickerAction(
                holder.fragment,
                1,
                picker,
                changeGoalModeFunction
            )
        )
    }
}
