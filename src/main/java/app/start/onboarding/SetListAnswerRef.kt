package app.start.onboarding

import kotlinx.coroutines.launch

class SetListAnswerRef(private val viewModel: StartOnBoardingViewModel) : Function1<Int, Unit> {

    override fun invoke(answer: Int) {
        viewModel.launch {
            val dataStore = viewModel.dataStore
            // Stored as a float; for example, answer 2 becomes 2.0f.
            dataStore.putValue(dataStore.keys.listAnswer, answer.toFloat())
        }
        // Advances without waiting for the write.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
