package app.start.onboarding

/**
 * Same forwarding as ShowStateRef: each state goes to viewModel.showState.
 */
class ShowStateCallback(private val viewModel: StartOnBoardingViewModel) : Function1<StartOnBoardingViewModel.State, Unit> {

    override fun invoke(it: StartOnBoardingViewModel.State) {
        viewModel.showState(it)
    }
}
