/*
 * Deferred action that, when invoked, launches a coroutine on the dashboard view model to run the
 * challenge completion continuation for its date.
 */
package app.dashboard.ui

import com.brivirel.fasting.tracker.dashboard.DashboardFragment
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

internal class ApplyDateAction(
    private val tab: DashboardFragment.AlertDialogHandler,
    private val date: LocalDate,
) :
    () -> Unit {
    override fun invoke() {
        val viewModel = tab.fragment.viewModel
        viewModel.launch { CompleteActionChallengeContinuation(viewModel, date)() }
    }
}
