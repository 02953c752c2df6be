package app.start.onboarding

/**
 * Passes each state to viewModel.showState with no filtering.
 */
class ShowStateListener(private val viewModel: StartOnBoardingViewModel) : Function1<StartOnBoardingViewModel.State, Unit> {

    override fun invoke(state: StartOnBoardingViewModel.State) {
        viewModel.showState(state)
    }
}
