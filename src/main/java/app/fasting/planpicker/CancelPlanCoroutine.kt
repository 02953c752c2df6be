/*
 * Cancels the current plan through the fasting manager, then posts a navigation event to the
 * dashboard.
 */
package app.fasting.planpicker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal class CancelPlanCoroutine(private val viewModel: PlanPickerViewModel) {

    suspend operator fun invoke() {
        val manager = viewModel.fastingManager
        val source = viewModel.currentSource.orEmpty()
        val job = GlobalScope.async(manager.exceptionHandler) {
            manager.cancelCurrentPlanAsync(source).await()
        }
        // A failed cancel rethrows here, so the dashboard event is not posted.
        job.await()
        viewModel.events.value =
            PlanPickerFragmentDirections.actionPlanPickerToDashboardFragment()
    }
}
