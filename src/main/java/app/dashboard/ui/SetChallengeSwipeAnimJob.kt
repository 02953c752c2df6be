/*
 * Writes true to the data store's swipeTutorChallengeAnimShowed key, suspending until putValue
 * returns.
 */
package app.dashboard.ui

suspend inline fun SetChallengeSwipeAnimJob(viewModel: DashboardViewModel) {
    val preferenceKey = viewModel.dataStore.keys.swipeTutorChallengeAnimShowed
    viewModel.dataStore.putValue(preferenceKey, true)
}
