package app.start.onboarding

/**
 * Function object that passes each state straight to viewModel.showState.
 */
class ShowStateRef(private val viewModel: StartOnBoardingViewModel) : Function1<StartOnBoardingViewModel.State, Unit> {

    override fun invoke(state: StartOnBoardingViewModel.State) {
        viewModel.showState(state)
    }
}
