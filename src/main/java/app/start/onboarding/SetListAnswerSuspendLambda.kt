/*
 * Saves a list answer under a data store key picked by the view model's current state id, so the
 * call must happen while the state still belongs to the question being answered.
 */
package app.start.onboarding

suspend inline fun setListAnswer(viewModel: OnboardingViewModel, answer: Int) {
    // Only ids 1, 2, 6, 9 and 10 map to a key, and any other state id drops the answer without
    // writing anything.
    when (viewModel.stateFlow.value.stateId) {
        1 -> {
            val dataStore = viewModel.dataStore
            dataStore.putValue(
                dataStore.keys.mindOnboarding, 
                answer
            )
        }
        2 -> {
            val dataStore2 = viewModel.dataStore
            dataStore2.putValue(
                dataStore2.keys.fastDegree, 
                answer
            )
        }
        // For example, answer 3 given while stateId is 6 is stored under eatTimesOnboarding.
        6 -> {
            val dataStore3 = viewModel.dataStore
            dataStore3.putValue(
                dataStore3.keys.eatTimesOnboarding, 
                answer
            )
        }
        9 -> {
            val dataStore4 = viewModel.dataStore
            dataStore4.putValue(
                dataStore4.keys.hungryMostOnboarding, 
                answer
            )
        }
        10 -> {
            val dataStore5 = viewModel.dataStore
            dataStore5.putValue(
                dataStore5.keys.motivationOnboarding, 
                answer
            )
        }
    }
}
