/*
 * Starts the given plan with the window command through the fasting manager, waits for it to
 * complete, then posts navigation to the dashboard.
 */
package app.fasting.planpicker

import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowCommand

internal class SwitchPlanUpdateCoroutine(
    private val viewModel: PlanSetupViewModel,
    private val plan: FastingPlan,
    private val command: WindowCommand
) {

    suspend operator fun invoke() {
        viewModel.fastingManager
            .startPlanAsync(plan, command, viewModel.source)
            .await()
        // Reached only after startPlanAsync completes without throwing.
        viewModel.windowUpdates.value =
            PlanSetupFragmentDirections.actionPlanSetupFragmentToDashboardFragment()
    }
}
