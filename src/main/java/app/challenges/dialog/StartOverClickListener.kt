/*
 * Handles the start-over button of the challenge dialog. With no current challenge, it dismisses
 * the dialog, accepts the shown challenge and logs a ChallengeAccepted event to Timber and the
 * analytics SDK. With a current challenge, it first fades the dialog content and lays a give-up
 * confirmation over it. A yes answer dismisses the dialog, accepts the new challenge and logs the
 * current one as aborted, while a no answer fades the confirmation out.
 */
package app.challenges.dialog

import android.view.View
import app.challenge.ui.ChallengeGiveUpView
import app.analytics.events.challenge.ChallengeAborted
import app.analytics.events.challenge.ChallengeAccepted
import app.analytics.events.challenge.ChallengeEvent
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

class StartOverClickListener(private val view: ChallengeDialog) : View.OnClickListener {
    /**
     * The parameter shadows the property, so this.view is the dialog and the clicked view is never
     * used.
     */
    override fun onClick(view: View) {
        if (this.view.dialogType.hasChallenge()) {
            this.view.motionContainer.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        val rootFrameLayout = this.view.rootFrame

                        val giveUpView = ChallengeGiveUpView(this.view.context)
                        giveUpView.setCallback(GiveUpDoneEarlierFunction(this.view))
                        rootFrameLayout.addView(giveUpView)
                    }.start()
        } else {
            this.view.dismiss()

            this.view.accept(
                    this.view.challenge,
                    this.view.dialogType.closeScreenWithDialog
            )

            val event = ChallengeAccepted(
                    ChallengeEvent.ChallengeType.forFlag(this.view.challenge.duration.oneTime),
                    ChallengeEvent.ChallengeSource.StartOverCompleted,
                    this.view.challenge
            )
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
    }

    class GiveUpDoneEarlierFunction(private val dialog: ChallengeDialog) : Function2<ChallengeGiveUpView, Boolean, Unit> {
        override operator fun invoke(rootFrame: ChallengeGiveUpView, shouldLogStart: Boolean) {
            if (shouldLogStart) {
                dialog.dismiss()
                dialog.accept(dialog.challenge, dialog.dialogType.closeScreenWithDialog)

                // dialogType.challenge is the challenge being replaced and must be non-null here,
                // or the !! throws, while dialog.challenge is the one being started.
                val event = ChallengeAborted(
                        ChallengeEvent.ChallengeType.forFlag(dialog.dialogType.challenge!!.duration.oneTime),
                        dialog.dialogType.challenge!!,
                        ChallengeEvent.ChallengeReason.StartNew
                )
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)

                ChallengeAccepted(
                        ChallengeEvent.ChallengeType.forFlag(dialog.challenge.duration.oneTime),
                        dialog.eventSource,
                        dialog.challenge
                )
            } else {
                // Declining fades the confirmation out over 200 ms and hands it to
                // RemoveViewRunnable, and the dialog is not dismissed here.
                rootFrame.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction(RemoveViewRunnable(dialog, rootFrame))
                        .start()
            }
        }
    }
}
