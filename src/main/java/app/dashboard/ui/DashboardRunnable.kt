package app.dashboard.ui

import com.brivirel.fasting.tracker.dashboard.DashboardFragment

/**
 * Reads selectedIndex when run, not when created, so the latest selection applies.
 */
class DashboardRunnable(private val holder: DashboardFragmentHolder) : Runnable {
    override fun run() {
        with(holder.fragment) {
            DashboardFragment.scrollToItem(this, viewModel.selectedIndex)
        }
    }
}
