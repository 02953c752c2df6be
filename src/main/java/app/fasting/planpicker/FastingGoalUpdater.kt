/*
 * Invoked as a no-argument function, this sets the setup screen's meal progress to the displayed
 * plan's fasting goal.
 */
package app.fasting.planpicker

import com.brivirel.fasting.tracker.planpicker.PlanSetupFragment

class FastingGoalUpdater(private val fragment: PlanSetupFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val progress = viewModel.mealProgress
        val value = progress.value
        // Throws if planState has no value yet.
        val state = viewModel.planState.value!!
        progress.compareAndSet(value, state.displayPlan.fastingSpec.fastingGoal)
    }
}
