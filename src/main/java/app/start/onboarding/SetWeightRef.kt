package app.start.onboarding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetWeightRef(private val viewModel: StartOnBoardingViewModel) : Function2<Float, Boolean, Unit> {

    override fun invoke(weight: Float, isMetric: Boolean) {
        // 3: current weight step, 4: goal weight step
        when (viewModel.stateFlow.value.stateId) {
            3 -> {
                // Runs on the IO dispatcher, which also adds a timeline weight entry.
                viewModel.launch(Dispatchers.IO) {
                    storeWeightAndUnits(viewModel, isMetric, weight)
                }
            }

            4 -> {
                viewModel.launch {
                    val dataStore = viewModel.dataStore
                    dataStore.putValue(dataStore.keys.metricGoalUnits, isMetric)
                    // Kept in kilograms; for example, 200 lb gives about 90.72 kg.
                    val weightValue = if (isMetric) weight else weight * 0.453592f
                    dataStore.putValue(dataStore.keys.goalWeight, weightValue)
                }
            }
        }
        // Any other state writes nothing but still advances, and no write is awaited.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
