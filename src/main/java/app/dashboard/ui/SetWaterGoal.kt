/*
 * Stores the given daily water goal under the waterCupNeeded key.
 */
package app.dashboard.ui

suspend fun DashboardViewModel.setWaterGoal(goal: Int){
    dataStore.putValue(dataStore.keys.waterCupNeeded, value = goal)
}
