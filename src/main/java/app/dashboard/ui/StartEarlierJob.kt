/*
 * Suspending job that stops the current window early by the given duration, and does nothing when
 * there is no current window.
 */
package app.dashboard.ui

import org.threeten.bp.Duration

internal class StartEarlierJob(
    private val viewModel: DashboardViewModel,
    private val duration: Duration,
) {
    suspend operator fun invoke() {
        viewModel.windowRepository.getCurrentWindow()
            ?.let { viewModel.fastingManager.stopWindowEarlier(it, duration) }
    }
}
