package app.dashboard.ui

/**
 * Suspending action that stores true under the fastingTimelineTutorialShowed key.
 */
class SetFastingTimelineTutorialShown(private val viewModel: DashboardViewModel) {
    suspend operator fun invoke() {
        viewModel.dataStore.putValue(viewModel.dataStore.keys.fastingTimelineTutorialShowed, true)
    }
}
