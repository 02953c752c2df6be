package app.start.onboarding

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class SetListAnswerRef(private val viewModel: OnboardingViewModel) : Function1<Int, Unit> {

    override fun invoke(answer: Int) {
        // Undispatched, so setListAnswer reads the state id before showStep below changes it.
        viewModel.launch(start = CoroutineStart.UNDISPATCHED) {
            setListAnswer(viewModel, answer)
        }
        // Advances without waiting for the write.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
