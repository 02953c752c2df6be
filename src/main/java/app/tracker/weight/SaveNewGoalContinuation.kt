package app.tracker.weight

// Stores the goal weight in the DataStore preferences
internal suspend fun saveNewGoalContinuation(viewModel: WeightViewModel, goal: Float) {
    // The goal is stored as given under its key, with no range check.
    viewModel.dataStore.putValue(viewModel.dataStore.keys.weightGoal, goal)
}
