/*
 * Handles a weight answer: step 3 stores the current weight and units, step 4 sets the goal, and
 * then the flow moves to the next step.
 */
package app.start.onboarding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetWeightRef(private val viewModel: OnboardingViewModel) : Function2<Float, Boolean, Unit> {

    override fun invoke(weight: Float, isMetric: Boolean) {
        // 3: current weight step, 4: goal weight step
        when (viewModel.stateFlow.value.stateId) {
            3 -> {
                // The current-weight store runs on the IO dispatcher, while the goal uses the
                // scope's own context.
                viewModel.launch(Dispatchers.IO) {
                    storeWeightAndUnits(viewModel, isMetric, weight)
                }
            }

            4 -> {
                viewModel.launch {
                    setGoal(viewModel, isMetric, weight)
                }
            }
        }
        // The step id is read before this call changes the step, so the right branch is chosen.
        // Any other id saves nothing but still moves on.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
