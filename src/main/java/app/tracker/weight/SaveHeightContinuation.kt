package app.tracker.weight

// Stores the height in the DataStore preferences
internal suspend fun saveHeightContinuation(viewModel: WeightViewModel, height: Float) {
    // The height is stored as given, with no range check here.
    viewModel.dataStore.putValue(viewModel.dataStore.keys.userHeight, height)
}
