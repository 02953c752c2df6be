/*
 * Decides whether a manual window switch needs confirmation. With no current window nothing
 * happens. A fasting window younger than 12 hours raises a WINDOW_SWITCH alert on the main
 * dispatcher, and any other window goes straight to the dashboard update.
 */
package app.dashboard.ui

import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

suspend fun ManualSwitchJob(viewModel: DashboardViewModel) {
    val currentWindow = viewModel.windowRepository.getCurrentWindow()
    // HOURS.between truncates, so a fast begun 11 h 59 min ago counts as 11 and still asks for
    // confirmation.
    if (currentWindow != null) {
        // A fast that started less than 12 hours ago needs confirmation before switching
        if (currentWindow.windowType == WindowType.FASTING &&
            ChronoUnit.HOURS.between(
                currentWindow.startTime,
                LocalDateTime.now()
            ) < 12
        ) {
            withContext(Dispatchers.Main) {
                viewModel.alertEvents.value = BaseViewModel.Alert(
                    BaseViewModel.Alert.Type.WINDOW_SWITCH,
                    viewModel.alertCallback
                )
            }
        } else {
            viewModel.launchDashboardUpdate()
        }
    }
}
