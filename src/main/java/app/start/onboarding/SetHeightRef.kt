package app.start.onboarding

import kotlinx.coroutines.launch

class SetHeightRef(private val viewModel: StartOnBoardingViewModel) : Function2<Float, Boolean, Unit> {

    override fun invoke(height: Float, isMetric: Boolean) {
        viewModel.launch {
            val dataStore = viewModel.dataStore
            dataStore.putValue(dataStore.keys.metricHeightUnits, isMetric)
            // Stored in centimetres; for example, 70 inches becomes 177.8.
            val value = if (isMetric) height else height * 2.54f
            dataStore.putValue(dataStore.keys.height, value)
        }
        // Advances without waiting for the write.
        viewModel.showStep(viewModel.currentStep + 1)
    }
}
