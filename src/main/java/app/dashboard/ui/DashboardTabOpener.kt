/*
 * Scrolls the fragment held by the dialog handler to item index 3 for every trigger, whatever its
 * kind.
 */
package app.dashboard.ui

import app.challenge.model.Challenge
import app.debug.support.SwipeDismissView
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class DashboardTabOpener(private val fragment: DashboardFragment.AlertDialogHandler, connectionListener: Challenge) : (SwipeDismissView.Trigger) -> Unit {

    override fun invoke(it: SwipeDismissView.Trigger) {
        fragment.fragment.scrollToItem(3)
    }
}
