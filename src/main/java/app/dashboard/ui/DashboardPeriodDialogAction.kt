/*
 * Shows a challenge dialog for an active challenge item on the dashboard. invoke reads the item's
 * start and completion flags, casts the fragment's activity to MainActivity, and wires a
 * ChallengeSelectHandler, so a selection in the dialog is accepted through the dashboard view
 * model. The cast throws if the fragment is detached or hosted by any other activity type.
 */
package app.dashboard.ui

import app.analytics.events.challenge.ChallengeScreen
import app.challenge.model.Challenge
import app.challenges.dialog.ChallengeDialog
import app.challenges.dialog.ChallengeItem
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.dashboard.DashboardFragment

class DashboardPeriodDialogAction(
    private val fragment: DashboardFragment,
    private val challenge: Challenge
) : Function1<ChallengeItem.ActiveChallenge, Unit> {
    override fun invoke(activeItem: ChallengeItem.ActiveChallenge) {
        val allowToStart = activeItem.allowToStart
        val isCompleted = activeItem.isCompleted
        val activity: MainActivity = fragment.activity as MainActivity
        val challengeSelectHandler = ChallengeSelectHandler(fragment)

        val challengeDialog = ChallengeDialog(
            activity,
            challenge,
            challengeSelectHandler,
            activeItem,
            true,
            allowToStart,
            isCompleted,
            ChallengeScreen.Dashboard
        )

        challengeDialog.show()
    }
}
