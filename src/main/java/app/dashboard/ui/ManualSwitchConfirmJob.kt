/*
 * Switches the current window to the opposite type once confirmed. It reads the current window and
 * does nothing if there is none. For MANUAL plans it logs a start-fast or open-eating event, then
 * launches the switch without waiting for it.
 */
package app.dashboard.ui

import app.fasting.onboarding.manualSwitchCoroutine
import app.analytics.events.plan.OpenEwManuallyEvent
import app.analytics.events.plan.StartFpManuallyEvent
import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun ManualSwitchConfirmJob(viewModel: DashboardViewModel) {
    val currentWindow = viewModel.windowRepository.getCurrentWindow()
    if (currentWindow != null) {
        // Switch to the opposite window type
        val targetCommand = when (currentWindow.windowType.ordinal) {
            // Ordinal 0 selects StartEating and every other ordinal selects StartFasting, so the
            // result depends on the enum's declaration order.
            0 -> WindowCommand.StartEating
            else -> WindowCommand.StartFasting
        }
        // A null current plan fails this check, so no event is logged, but the switch still runs.
        if (viewModel.fastingManager.currentPlan?.fastingPlanType == FastingPlanType.MANUAL) {
            if (targetCommand == WindowCommand.StartFasting) {
                val event: AppEvent = StartFpManuallyEvent("Dashboard")
                timber.log.Timber.tag("AppAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            } else if (targetCommand == WindowCommand.StartEating) {
                val event: AppEvent = OpenEwManuallyEvent("Dashboard")
                timber.log.Timber.tag("AppAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
        }
        // On GlobalScope the switch is not cancelled with the caller, and its errors reach the
        // manager's exception handler.
        val targetCoroutineScope: CoroutineScope = GlobalScope
        val targetManager = viewModel.fastingManager
        targetCoroutineScope.launch(targetManager.exceptionHandler) { targetManager.manualSwitchCoroutine(targetCommand) }
    }
}
