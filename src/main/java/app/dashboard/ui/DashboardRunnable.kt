package app.dashboard.ui

import com.brivirel.fasting.tracker.dashboard.DashboardFragment

/**
 * Scrolls the holder's fragment to the item at the view model's current selected index.
 */
class DashboardRunnable(private val holder: DashboardFragment.AlertDialogHandler) : Runnable {
    override fun run() {
        with(holder.fragment) {
            scrollToItem(viewModel.selectedIndex)
        }
    }
}
