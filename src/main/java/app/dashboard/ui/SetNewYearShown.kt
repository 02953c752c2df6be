package app.dashboard.ui

/**
 * Suspending action that stores true under nyResolutionShowed in the what's-new manager's store.
 */
class SetNewYearShown(private val viewModel: DashboardViewModel) {
    suspend operator fun invoke() {
        viewModel.whatsNewManager.dataStore.putValue(viewModel.whatsNewManager.dataStore.keys.nyResolutionShowed, true)
    }
}
