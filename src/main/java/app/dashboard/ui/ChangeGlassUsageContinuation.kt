/*
 * Suspending action that writes the cup-usage preference to the view model's data store.
 */
package app.dashboard.ui

class ChangeGlassUsageContinuation(
    private val viewModel: DashboardViewModel,
    private val useGlass: Boolean
) {
    suspend operator fun invoke() {
        viewModel.dataStore.putValue(viewModel.dataStore.keys.useCups, useGlass)
    }
}
