package app.dashboard.ui

import app.challenge.model.Challenge
import app.debug.support.SwipeDismissView
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class DashboardTabOpener(private val fragment: DashboardTabOwner, connectionListener: Challenge) : (SwipeDismissView.Action) -> Unit {

    override fun invoke(it: SwipeDismissView.Action) {
        // Every action, not only a click, scrolls the dashboard to item 3.
        DashboardFragment.scrollToItem(fragment.fragment, 3)
    }
}
