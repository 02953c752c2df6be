/*
 * Forwards each state it receives to the view model's updateState.
 */
package app.start.onboarding

class ShowStateCallback(private val viewModel: OnboardingViewModel) : Function1<OnboardingState, Unit> {

    override fun invoke(it: OnboardingState) {
        viewModel.updateState(it)
    }
}
