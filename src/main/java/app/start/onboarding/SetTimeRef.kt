package app.start.onboarding

import kotlinx.coroutines.launch

class SetTimeRef(private val viewModel: StartOnBoardingViewModel) : Function2<Int, Int, Unit> {

    override fun invoke(hour: Int, minute: Int) {
        // 7 and 8 are the two time-of-day steps
        when (viewModel.stateFlow.value.stateId) {
            7 -> {
                viewModel.launch {
                    val dataStore = viewModel.dataStore
                    // Minutes since midnight as a float; for example, 7:30 gives 450 and 23:59
                    // gives 1439.
                    val minutesOfDay = minute + (hour * 60.0f)
                    dataStore.putValue(dataStore.keys.firstFastingTime, minutesOfDay)
                }
            }
            8 -> {
                viewModel.launch {
                    val dataStore = viewModel.dataStore
                    val minutesOfDay = minute + (hour * 60.0f)
                    dataStore.putValue(dataStore.keys.lastFastingTime, minutesOfDay)
                }
            }
        }
        // Any other state stores nothing but still advances a step, and no write is awaited.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
