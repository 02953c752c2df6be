package app.start.onboarding

suspend inline fun setGoal(viewModel: OnboardingViewModel, isMetric: Boolean, weight: Float) {
    val dataStore = viewModel.dataStore
    dataStore.putValue(
        dataStore.keys.goalOnboardingSet, 
        true
    )
    // Non-metric weights are given in pounds and stored in kilograms
    val value = if (isMetric) {
        weight
    } else {
        weight * 0.453592f
    }
    val dataStore2 = viewModel.dataStore
    dataStore2.putValue(
        dataStore2.keys.weightGoal, 
        value
    )
}
