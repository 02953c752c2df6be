/*
 * Starts a coroutine in the view model's scope that stores the height and unit choice, then moves
 * to the next step without waiting for the store to finish.
 */
package app.start.onboarding

import kotlinx.coroutines.launch

class SetHeightRef(private val viewModel: OnboardingViewModel) : Function2<Float, Boolean, Unit> {

    override fun invoke(height: Float, isMetric: Boolean) {
        viewModel.launch {
            storeHeightAndUnits(viewModel, isMetric, height)
        }
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
