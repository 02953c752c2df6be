/*
 * Forwards each state it receives to the view model's updateState.
 */
package app.start.onboarding

class ShowStateListener(private val viewModel: OnboardingViewModel) : Function1<OnboardingState, Unit> {

    override fun invoke(state: OnboardingState) {
        viewModel.updateState(state)
    }
}
