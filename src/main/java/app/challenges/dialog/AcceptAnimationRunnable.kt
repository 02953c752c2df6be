/*
 * Plays the accepted state of a ChallengeDialog, then closes it and reports the result. It clears
 * shouldRepeatScale, scales the circle and accept button back to full size over 200 ms, swaps the
 * texts and moves the MotionLayout to its beforeClose state. A block posted on the motion layout
 * runs 1800 ms later to dismiss the dialog, call its accept callback and log analytics.
 */
package app.challenges.dialog

import app.analytics.events.challenge.ChallengeAccepted
import app.analytics.events.challenge.ChallengeAborted
import app.analytics.events.challenge.ChallengeEvent
import com.brivirel.android.BrivirelSdk
import com.dailyburn.fasting.tracker.R

class AcceptAnimationRunnable(private val dialog: ChallengeDialog) : Runnable {
    override fun run() {
        // ScaleRetryRunnable reposts itself only while this flag is true, so clearing it ends the
        // haptic loop after any tick already posted.
        dialog.shouldRepeatScale = false
        dialog.foregroundIcon.setImageResource(R.drawable.ic_complete)
        dialog.circleView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()
        dialog.acceptButton.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()
        dialog.promiseTitle.setText(R.string.challenge_accepted)
        dialog.tapAndHold.setText(R.string.challenge_accepted_descr)
        dialog.motionLayout.transitionToState(R.id.beforeClose)
        // The dialog is dismissed before accept is called, and accept receives the dialog type's
        // closeScreenWithDialog as its Boolean.
        dialog.motionLayout.postDelayed({
            dialog.dismiss()
            dialog.accept(dialog.challenge, dialog.dialogType.closeScreenWithDialog)
            // An abort of the challenge held in dialogType is logged only when hasChallenge() is
            // true and shouldLogStart was set. The !! below throws if hasChallenge() is true while
            // that challenge is null.
            if (dialog.dialogType.hasChallenge() && dialog.shouldLogStart) {
                val abortEvent = ChallengeAborted(
                    ChallengeEvent.ChallengeType.forFlag(dialog.dialogType.challenge!!.duration.oneTime),
                    dialog.dialogType.challenge!!,
                    ChallengeEvent.ChallengeReason.StartNew
                )
                timber.log.Timber.tag("BrivirelAnalytics").d(
                    "%s, data: %s.",
                    abortEvent.name,
                    abortEvent.data.toString()
                )
                BrivirelSdk.logEvent(abortEvent)
            }
            // The accepted event is logged in every case, for the dialog's own challenge, with the
            // screen-derived eventSource.
            val startEvent = ChallengeAccepted(
                ChallengeEvent.ChallengeType.forFlag(dialog.challenge.duration.oneTime),
                dialog.eventSource,
                dialog.challenge
            )
            timber.log.Timber.tag("BrivirelAnalytics").d(
                "%s, data: %s.",
                startEvent.name,
                startEvent.data.toString()
            )
            BrivirelSdk.logEvent(startEvent)
        }, 1800)
    }
}
