/*
 * Saves the chosen hour and minute as the first or last time, depending on the current step id,
 * then moves to the next step.
 */
package app.start.onboarding

import kotlinx.coroutines.launch

class SetTimeRef(private val viewModel: OnboardingViewModel) : Function2<Int, Int, Unit> {

    override fun invoke(hour: Int, minute: Int) {
        // 7 and 8 are the two time-of-day steps
        when (viewModel.stateFlow.value.stateId) {
            7 -> {
                viewModel.launch {
                    saveFirstTimeData(viewModel, hour, minute)
                }
            }
            8 -> {
                viewModel.launch {
                    saveLastTimeData(viewModel, hour, minute)
                }
            }
        }
        // This runs for every step id, even when nothing was saved, and it does not wait for the
        // launched save.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
