/*
 * Forwards each state it receives, including null, to the view model's updateState.
 */
package app.start.onboarding

class ShowStateRef(private val viewModel: OnboardingViewModel) : Function1<OnboardingState?, Unit> {

    override fun invoke(state: OnboardingState?) {
        viewModel.updateState(state)
    }
}
