/*
 * Writes firstValue under the firstMealHour key and secondValue under firstMealMinute in the view
 * model's data store, in that order.
 */
package app.start.onboarding

suspend inline fun saveFirstTimeData(viewModel: OnboardingViewModel, firstValue: Int, secondValue: Int) {
    val dataStore = viewModel.dataStore
    dataStore.putValue(
        dataStore.keys.firstMealHour, 
        firstValue
    )
    val dataStore2 = viewModel.dataStore
    dataStore2.putValue(
        dataStore2.keys.firstMealMinute, 
        secondValue
    )
}
